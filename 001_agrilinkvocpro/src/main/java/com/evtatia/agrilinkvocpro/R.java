package com.evtatia.agrilinkvocpro;

/** Application resource identifiers. */
public final class R {

  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;
    public static int white = 0x7f05006d;
    public static int purple_200 = 0x7f050058;
    public static int purple_500 = 0x7f050059;
    public static int purple_700 = 0x7f05005a;
    public static int teal_200 = 0x7f050067;
    public static int teal_700 = 0x7f050068;
    public static int ic_launcher_background = 0x7f050041;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f07007d;
    public static int ic_launcher_foreground = 0x7f07007e;
    public static int app_logo = 0x7f070050;
    public static int growth_recipe_icon = 0x7f070073;
    public static int control_actuator_icon = 0x7f07006d;
    public static int plant_disease_detection_icon = 0x7f07009f;
    public static int commodity_price_prediction_icon = 0x7f070059;
    public static int green_house_image = 0x7f070071;
    public static int greenhouse_banner = 0x7f070072;
    public static int ic_doc = 0x7f07007b;
    public static int ic_invisible = 0x7f07007c;
    public static int ic_lock = 0x7f07007f;
    public static int ic_out = 0x7f070080;
    public static int ic_question = 0x7f070081;
    public static int ic_shield = 0x7f070082;
    public static int ic_visible = 0x7f070083;
    public static int kabocha = 0x7f070085;
    public static int kale = 0x7f070086;
    public static int melon = 0x7f07008f;
    public static int electricity = 0x7f07006e;
    public static int humidity = 0x7f070074;
    public static int luminosity = 0x7f070087;
    public static int weather = 0x7f0700a8;
    public static int soil_humidity = 0x7f0700a1;
    public static int npk = 0x7f07009e;
    public static int soil_temperature = 0x7f0700a2;
    public static int solar_user = 0x7f0700a3;
    public static int solar_user_circle = 0x7f0700a4;
    public static int play_store = 0x7f0700a0;
    public static int icon_email = 0x7f070084;
    public static int mascot_greet = 0x7f07008a;
    public static int mascot_lough = 0x7f07008b;
    public static int mascot_sad = 0x7f07008c;
    public static int mascot_surprised = 0x7f07008d;
    public static int mascot_confused = 0x7f070088;
    public static int mascot_depressed = 0x7f070089;
    public static int maskot_joy = 0x7f07008e;
    public static int meters = 0x7f070090;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0c0000;
    public static int ic_launcher_foreground = 0x7f0c0001;
    public static int ic_launcher_round = 0x7f0c0002;
  }

  public static final class string {
    private string() {}
    public static int app_name = 0x7f0e001c;
    public static int control_feature_label = 0x7f0e003a;
    public static int project_id = 0x7f0e0086;
    public static int download = 0x7f0e003d;
    public static int cancel = 0x7f0e0025;
    public static int download_module_title = 0x7f0e003f;
    public static int download_module_message = 0x7f0e003e;
    public static int firebase_database_url = 0x7f0e0041;
    public static int gcm_defaultSenderId = 0x7f0e0042;
    public static int google_api_key = 0x7f0e0043;
    public static int google_app_id = 0x7f0e0044;
    public static int google_crash_reporting_api_key = 0x7f0e0045;
    public static int google_storage_bucket = 0x7f0e0046;
    public static int play_store_icon_desc = 0x7f0e0085;
    public static int title_commodity_price_prediction_feature = 0x7f0e0098;
    public static int title_control_feature = 0x7f0e0099;
    public static int title_growth_recipe_feature = 0x7f0e009a;
    public static int title_plant_disease_detection_feature = 0x7f0e009b;
    public static int title_activity_price_prediction = 0x7f0e0097;
    public static int title_activity_control_actuator = 0x7f0e0093;
    public static int title_activity_detail_control_screen = 0x7f0e0094;
    public static int title_activity_growth_recipe = 0x7f0e0095;
    public static int title_activity_plant_disease_detection = 0x7f0e0096;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f110000;
    public static int data_extraction_rules = 0x7f110001;
    public static int network_security_config = 0x7f110002;
  }

  public static final class style {
    private style() {}

    public static int Theme_AgrilinkVocpro = 0x7f0f00f9;
  }
}
