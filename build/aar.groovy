// Run by gmavenplus in 'initialize' (the mojo resolves test scope first, so project.artifacts is complete).
// 1. Every resolved AAR: unpack classes.jar/res/AndroidManifest.xml/R.txt once, then point the Maven
//    artifact at classes.jar with a handler that is "added to classpath" -> kotlinc, javac and surefire see it.
// 2. aapt (v1, Debian) merges app res + every AAR res into target/resources.ap_ and writes R.java for the
//    library packages only (the app keeps its hand-written R.java with ids pinned by res/values/public.xml).
// 3. Writes com/android/tools/test_config.properties for Robolectric.
// 4. aapt2 builds each feature part's resources as its own split apk (features.properties names them).
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
def onClasspath = new DefaultArtifactHandler('aar')
onClasspath.addedToClasspath = true

def resDirs = [], rPackages = []   // every AAR res/ goes to aapt; every AAR with a non-empty R.txt gets an R class
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        new ZipFile(a.file).withCloseable { z ->
            z.entries().findAll { e -> !e.directory && (e.name in ['classes.jar', 'AndroidManifest.xml', 'R.txt'] || e.name.startsWith('res/')) }
             .each { e ->
                File f = new File(dir, e.name); f.parentFile.mkdirs()
                f.withOutputStream { os -> os << z.getInputStream(e) }
             }
        }
        // aapt v1 does not know aapt2's <id name="x"/> shorthand, nor framework attrs newer than its
        // framework-res.apk (API 29): android:lStar (API 31) in core's ColorStateListItem styleable
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                String t = f.text
                String t2 = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                             .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
                if (t2 != t) f.text = t2
            }
        }
    }
    File classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = onClasspath
    }
    String pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
    if (new File(dir, 'R.txt').length() > 0) rPackages << pkg
}

// ---- aapt v1 ----
File manifest = new File(project.basedir, '001_agrilinkvocpro/src/main/AndroidManifest.xml')
String appPkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
File gen = new File(target, 'generated-sources/aapt')
File apk = new File(target, 'resources.ap_')
gen.deleteDir(); gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--no-crunch', '--auto-add-overlay',
           '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', new File(project.basedir, '001_agrilinkvocpro/src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-F', apk.path, '-J', gen.path, '--extra-packages', rPackages.unique().join(':')]
def p = cmd.execute()
def out = new StringBuffer(); p.consumeProcessOutput(out, out)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + cmd.join(' ') + "\n" + out)
new File(gen, appPkg.replace('.', '/') + '/R.java').delete()   // the app's R.java is hand-written
project.addCompileSourceRoot(gen.path)

// ---- Robolectric: com/android/tools/test_config.properties on the test class path ----
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=${appPkg}\n"
log.info("aar.groovy: ${project.artifacts.count { it.type == 'aar' }} AARs on class path, ${rPackages.size()} R classes -> ${apk.name}")

// aapt2 writes a RES_TABLE_LIBRARY_TYPE chunk (own name -> 0x81) for package ids != 0x7f; Robolectric 4.18's
// DynamicRefTable.addMapping indexes its lookup table with that id as a signed byte -> AIOOBE(-127). Drop the chunk.
def stripLibraryChunk = { File f ->
    def zf = new ZipFile(f)
    def entries = zf.entries().toList().collect { e -> [e, zf.getInputStream(e).bytes] }
    zf.close()
    def pair = entries.find { it[0].name == 'resources.arsc' }
    def bb = java.nio.ByteBuffer.wrap(pair[1]).order(java.nio.ByteOrder.LITTLE_ENDIAN)
    int pkg = bb.getShort(2) & 0xffff
    while (pkg < pair[1].length && bb.getShort(pkg) != 0x0200) pkg += bb.getInt(pkg + 4)
    int end = pkg + bb.getInt(pkg + 4), c = pkg + (bb.getShort(pkg + 2) & 0xffff)
    while (c < end && bb.getShort(c) != 0x0203) c += bb.getInt(c + 4)
    if (c >= end) return
    int len = bb.getInt(c + 4)
    def buf = new java.io.ByteArrayOutputStream(); buf.write(pair[1], 0, c); buf.write(pair[1], c + len, pair[1].length - c - len)
    byte[] arsc = buf.toByteArray()
    def nb = java.nio.ByteBuffer.wrap(arsc).order(java.nio.ByteOrder.LITTLE_ENDIAN)
    nb.putInt(4, arsc.length); nb.putInt(pkg + 4, end - pkg - len)
    pair[1] = arsc
    new java.util.zip.ZipOutputStream(new FileOutputStream(f)).withCloseable { zos ->
        entries.each { e, bytes ->
            def ne = new java.util.zip.ZipEntry(e.name)
            if (e.method == java.util.zip.ZipEntry.STORED) {
                def crc = new java.util.zip.CRC32(); crc.update(bytes)
                ne.method = java.util.zip.ZipEntry.STORED; ne.size = bytes.length; ne.compressedSize = bytes.length; ne.crc = crc.value
            }
            zos.putNextEntry(ne); zos.write(bytes); zos.closeEntry()
        }
    }
}

// ---- on-demand features' resource apks (<part>/src/main/{AndroidManifest.xml,res}): aapt2 keeps their 0x81/0x82 ids ----
def features = new Properties()
['003_growthrecipefeature', '004_plantdiseasedetectionfeature'].each { part ->
    File fd = new File(project.basedir, "${part}/src/main")
    File fm = new File(fd, 'AndroidManifest.xml'), fres = new File(fd, 'res')
    String name = (fm.text =~ /split="([^"]+)"/)[0][1]
    File v2 = new File(target, "feature-${name}.ap_"), flat = new File(target, "feature-${name}.flat.zip")
    def run = { List c -> def pr = c.execute(); def o = new StringBuffer(); pr.consumeProcessOutput(o, o)
        if (pr.waitFor() != 0) throw new RuntimeException("failed: ${c.join(' ')}\n$o") }
    String pkgId = '0x' + (new File(fres, 'values/public.xml').text =~ /id="0x([0-9a-fA-F]{2})/)[0][1]
    run(['aapt2', 'compile', '--dir', fres.path, '-o', flat.path])
    run(['aapt2', 'link', '-o', v2.path, '-I', '/usr/share/android-framework-res/framework-res.apk', '--manifest', fm.path,
         '--package-id', pkgId, flat.path])
    stripLibraryChunk(v2)
    features[name] = v2.path
}
new File(project.build.testOutputDirectory, 'features.properties').withOutputStream { features.store(it, null) }
