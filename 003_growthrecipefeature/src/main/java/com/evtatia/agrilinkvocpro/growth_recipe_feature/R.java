package com.evtatia.agrilinkvocpro.growth_recipe_feature;

/** Resource IDs for the growth recipe feature module. */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int kabocha_pumpkin = 0x82010000;
        public static int melon_large = 0x82010001;
    }

    public static final class style {
        private style() {}

        public static int Theme_AgrilinkVocpro = 0x82020000;
    }
}
