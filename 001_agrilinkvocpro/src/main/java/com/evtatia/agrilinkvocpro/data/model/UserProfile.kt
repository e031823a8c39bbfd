package com.evtatia.agrilinkvocpro.data.model

/**
 * Data class untuk merepresentasikan profil pengguna.
 * @property name Nama lengkap pengguna.
 * @property username Nama pengguna.
 * @property email Alamat surel pengguna.
 * @property phone Nomor telepon pengguna, tidak wajib diisi.
 */
data class UserProfile(
    val name: String?,
    val username: String?,
    val email: String?,
    val phone: String? = null
)
