package com.evtatia.agrilinkvocpro.plant_disease_detection_feature;

public final class R {
    private R() {}

    public static final class drawable {
        public static int flash       = 0x81020000;
        public static int ic_flash    = 0x81020001;
        public static int leaf_image  = 0x81020002;
        public static int scan_frame  = 0x81020003;
        public static int shutter     = 0x81020004;
        private drawable() {}
        public static int solar_gallery_broken = 0x81020005;
        public static int solar_history = 0x81020006;
    }

    public static final class style {
        public static int Theme_AgrilinkVocpro = 0x81040000;
        private style() {}
    }
}
