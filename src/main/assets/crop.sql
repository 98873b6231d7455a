CREATE TABLE farmer (
    id INTEGER PRIMARY KEY,
    farmer_id INTEGER,
    farmer_first_name TEXT,
    farmer_last_name TEXT,
    farmer_code TEXT,
    farmer_father_name TEXT,
    farmer_village TEXT,
    farmer_tashil TEXT,
    farmer_district TEXT,
    farmer_state TEXT,
    farmer_stage INTEGER,
    farmer_picture TEXT,
    flag INTEGER
);
CREATE TABLE phone_number (
    phone_number_table TEXT,
    phone_number_referance_id INTEGER,
    phone_number_value TEXT
);
CREATE TABLE picture (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    picture_id INTEGER,
    picture_table TEXT,
    picture_referance_id INTEGER,
    picture_name TEXT,
    picture_stage INTEGER,
    flag INTEGER
);
CREATE TABLE user_farmer_mapping (
    user_farmer_mapping_user_id INTEGER,
    user_farmer_mapping_farmer_id INTEGER,
    user_farmer_mapping_season_id INTEGER
);
CREATE TABLE plot (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    plot_id INTEGER,
    plot_farmer_plot_id TEXT,
    plot_farmer_id INTEGER,
    plot_name TEXT,
    plot_area REAL,
    plot_crop_id INTEGER,
    plot_stage INTEGER,
    plot_address TEXT,
    plot_latitude REAL,
    plot_longitude REAL,
    flag INTEGER
);
CREATE TABLE plot_geo (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    plot_geo_plot_id TEXT,
    plot_geo_farmer_id INTEGER,
    plot_geo_latitude REAL,
    plot_geo_longitude REAL,
    flag INTEGER
);
CREATE TABLE plot_cultivated_area (
    id INTEGER PRIMARY KEY,
    plot_cultivated_plot_id TEXT,
    plot_cultivated_area REAL,
    plot_cultivated_farmer_id INTEGER,
    flag INTEGER
);
CREATE TABLE crop (
    crop_id INTEGER PRIMARY KEY,
    crop_name TEXT,
    crop_stage INTEGER,
    crop_yield REAL,
    crop_area_unit TEXT,
    flag INTEGER
);
CREATE TABLE crop_management_practice (
    crop_management_practice_id INTEGER PRIMARY KEY,
    crop_management_practice_name TEXT,
    crop_management_practice_days_after_germination INTEGER,
    crop_management_practice_interval INTEGER
);
CREATE TABLE crop_management_activity (
    crop_management_activity_id INTEGER PRIMARY KEY,
    crop_management_activity_description TEXT,
    crop_management_activity_label TEXT,
    crop_management_activity_type INTEGER,
    crop_management_activity_crop_management_activity_choises_id INTEGER,
    crop_management_activity_category INTEGER,
    crop_management_activity_photo INTEGER,
    crop_management_activity_repeat INTEGER,
    crop_management_activity_satge INTEGER
);
CREATE TABLE crop_management_activity_choices (
    crop_management_activity_choices_id INTEGER PRIMARY KEY,
    crop_management_activity_choices_crop_management_activity_id INTEGER,
    crop_management_activity_choices_value TEXT,
    crop_management_activity_choices_priority INTEGER,
    crop_management_activity_choices_stage INTEGER
);
CREATE TABLE practice_activity_mapping (
    practice_activity_mapping_practice_id INTEGER,
    practice_activity_mapping_activity_id INTEGER,
    practice_activity_mapping_priority INTEGER
);
CREATE TABLE crop_management_activity_data (
    crop_management_activity_data_id INTEGER PRIMARY KEY AUTOINCREMENT,
    crop_management_activity_data_farmer_id INTEGER,
    crop_management_activity_data_plot_id TEXT,
    crop_management_activity_data_crop_management_activity_id INTEGER,
    crop_management_activity_data_choices_id INTEGER,
    crop_management_activity_data_text_area TEXT,
    crop_management_activity_data_image TEXT,
    crop_management_activity_data_stage INTEGER,
    crop_management_activity_data_crop_management_practice_id INTEGER,
    batch INTEGER,
    flag INTEGER,
    crop_management_activity_data_crop_id INTEGER
);
CREATE TABLE date_of_germination (
    date_of_germination_id INTEGER PRIMARY KEY AUTOINCREMENT,
    date_of_germination_plot_id TEXT,
    date_of_germination_farmer_id INTEGER,
    date_of_germination_date TEXT,
    date_of_germination_crop_id INTEGER,
    flag INTEGER
);
CREATE TABLE visit_report (
    visit_report_id INTEGER PRIMARY KEY AUTOINCREMENT,
    visit_report_farmer_id INTEGER,
    visit_report_plot_id TEXT,
    visit_report_latitude REAL,
    visit_report_longitude REAL,
    visit_report_date TEXT,
    visit_report_note TEXT,
    visit_report_img TEXT,
    visit_report_crop_id INTEGER,
    flag INTEGER
);
CREATE TABLE pest_disease (
    pest_disease_id INTEGER PRIMARY KEY,
    pest_disease_name TEXT,
    pest_disease_stage INTEGER
);
CREATE TABLE crop_pest_disease (
    crop_pest_disease_id INTEGER PRIMARY KEY,
    crop_pest_disease_crop_id INTEGER,
    crop_pest_disease_pest_disease_id INTEGER,
    crop_pest_disease_symptoms TEXT,
    crop_pest_disease_management TEXT,
    crop_pest_disease_stage INTEGER
);
CREATE TABLE pest_disease_alert (
    pest_disease_alert_id INTEGER PRIMARY KEY AUTOINCREMENT,
    pest_disease_alert_plot_id TEXT,
    pest_disease_alert_date TEXT,
    pest_disease_alert_crop_pest_disease_id INTEGER,
    pest_disease_alert_area_affected TEXT,
    pest_disease_alert_observation TEXT,
    pest_disease_alert_escalate INTEGER,
    pest_disease_alert_image TEXT,
    pest_disease_alert_disease_other TEXT,
    pest_disease_alert_farmer_id INTEGER,
    pest_disease_alert_crop_id INTEGER,
    flag INTEGER
);
CREATE TABLE pest_disease_alert_reply (
    id INTEGER PRIMARY KEY,
    pest_disease_alert_reply_pest_disease_alert_id INTEGER,
    pest_disease_alert_reply_plot_id TEXT,
    pest_disease_alert_reply_farmer_id INTEGER,
    pest_disease_alert_reply_details TEXT,
    flag INTEGER
);
CREATE TABLE crop_loss (
    crop_loss_id INTEGER PRIMARY KEY AUTOINCREMENT,
    crop_loss_farmer_id INTEGER,
    crop_loss_plot_id TEXT,
    crop_loss_crop_id INTEGER,
    crop_loss_reason TEXT,
    crop_loss_percentage TEXT,
    flag INTEGER
);
CREATE TABLE irrigation_data (
    irrigation_data_id INTEGER PRIMARY KEY AUTOINCREMENT,
    irrigation_data_farmer_id INTEGER,
    irrigation_data_plot_id TEXT,
    irrigation_data_date TEXT,
    irrigation_data_crop_id INTEGER,
    irrigation_data_crop_management_practice_id INTEGER,
    irrigation_data_applied INTEGER,
    flag INTEGER
);
CREATE TABLE units (
    units_id INTEGER PRIMARY KEY,
    units_name TEXT,
    units_stage INTEGER
);
CREATE TABLE fertilizer (
    fertilizer_id INTEGER PRIMARY KEY,
    fertilizer_generic TEXT,
    fertilizer_stage INTEGER
);
CREATE TABLE fertilizer_data (
    fertilizer_data_id INTEGER PRIMARY KEY AUTOINCREMENT,
    fertilizer_data_farmer_id INTEGER,
    fertilizer_data_plot_id TEXT,
    fertilizer_data_fertilizer_id INTEGER,
    fertilizer_data_others TEXT,
    fertilizer_data_quanty TEXT,
    fertilizer_data_unit_id INTEGER,
    fertilizer_data_brand TEXT,
    fertilizer_data_date TEXT,
    fertilizer_data_crop_id INTEGER,
    fertilizer_data_crop_management_practice_id INTEGER,
    fertilizer_data_applied INTEGER,
    flag INTEGER
);
CREATE TABLE pesticide (
    pesticide_id INTEGER PRIMARY KEY,
    pesticide_generic TEXT,
    pesticide_stage INTEGER
);
CREATE TABLE pesticide_data (
    pesticide_data_id INTEGER PRIMARY KEY AUTOINCREMENT,
    pesticide_data_farmer_id INTEGER,
    pesticide_data_plot_id TEXT,
    pesticide_data_pesticide_id INTEGER,
    pesticide_data_others TEXT,
    pesticide_data_quanty TEXT,
    pesticide_data_unit_id INTEGER,
    pesticide_data_brand TEXT,
    pesticide_data_pest_disease_id INTEGER,
    pesticide_data_pest_disease_others TEXT,
    pesticide_data_date TEXT,
    pesticide_data_crop_id INTEGER,
    pesticide_data_crop_management_practice_id INTEGER,
    pesticide_data_applied INTEGER,
    flag INTEGER
);
CREATE TABLE harvest (
    harvest_id INTEGER PRIMARY KEY AUTOINCREMENT,
    harvest_farmer_id INTEGER,
    harvest_plot_id TEXT,
    harvest_date TEXT,
    harvest_php_implemented INTEGER,
    harvest_crop_id INTEGER,
    flag INTEGER
);
CREATE TABLE packing_type (
    packing_type_id INTEGER PRIMARY KEY,
    packing_type_name TEXT,
    packing_type_stage INTEGER,
    packing_type_crop_id INTEGER
);
CREATE TABLE packing_details (
    packing_details_id INTEGER PRIMARY KEY AUTOINCREMENT,
    packing_details_farmer_id INTEGER,
    packing_details_plot_id TEXT,
    packing_details_lot_no TEXT,
    packing_details_qty TEXT,
    packing_details_available_qty TEXT,
    packing_details_type_id INTEGER,
    packing_details_date TEXT,
    packing_details_crop_id INTEGER,
    flag INTEGER
);
CREATE TABLE sample (
    sample_id INTEGER PRIMARY KEY AUTOINCREMENT,
    sample_farmer_id INTEGER,
    sample_plot_id TEXT,
    sample_lot_no TEXT,
    sample_no TEXT,
    sample_date TEXT,
    sample_status INTEGER,
    sample_grade TEXT,
    sample_qty TEXT,
    sample_lab INTEGER,
    sample_crop_id INTEGER,
    flag INTEGER
);
CREATE TABLE indicative_price (
    indicative_price_crop_id INTEGER,
    indicative_price_price REAL
);
CREATE TABLE goods_purchased (
    goods_purchased_id INTEGER PRIMARY KEY AUTOINCREMENT,
    goods_purchased_farmer_id INTEGER,
    goods_purchased_plot_id TEXT,
    goods_purchased_lot_no TEXT,
    goods_purchased_qty TEXT,
    goods_purchased_price REAL,
    goods_purchased_indicative_price REAL,
    goods_purchased_date TEXT,
    goods_purchased_crop_id INTEGER,
    flag INTEGER
);
CREATE TABLE material_issue (
    material_issue_id INTEGER PRIMARY KEY,
    material_issue_no TEXT,
    material_issue_date TEXT,
    material_issue_material TEXT,
    material_issue_active_ingredient TEXT,
    material_issue_mrp REAL,
    material_issue_dealer_price REAL,
    material_issue_rate REAL,
    material_issue_qty TEXT,
    material_issue_volume TEXT,
    material_issue_volume_unit INTEGER,
    material_issue_farmer_id INTEGER,
    material_issue_plot_id TEXT
);
CREATE TABLE languages (
    language_id INTEGER PRIMARY KEY,
    language_name TEXT,
    language_stage INTEGER
);
CREATE TABLE sustainability_category (
    sustainability_category_id INTEGER PRIMARY KEY,
    sustainability_category_name TEXT,
    sustainability_category_stage INTEGER
);
CREATE TABLE sustainability_item (
    sustainability_item_id INTEGER PRIMARY KEY,
    sustainability_item_sustainability_category_id INTEGER,
    sustainability_item_description TEXT,
    sustainability_item_stage INTEGER,
    sustainability_item_priority INTEGER
);
CREATE TABLE sustainability_item_choices (
    sustainability_item_choices_id INTEGER PRIMARY KEY,
    sustainability_item_choices_sustainability_item_id INTEGER,
    sustainability_item_choices_description TEXT,
    sustainability_item_choices_score INTEGER,
    sustainability_item_choices_stage INTEGER
);
CREATE TABLE sustainability_translation (
    sustainability_translation_sustainability_item_id INTEGER,
    sustainability_translation_language_id INTEGER,
    sustainability_translation_description TEXT,
    sustainability_translation_stage INTEGER
);
CREATE TABLE sustainability_item_data (
    sustainability_item_data_id INTEGER PRIMARY KEY AUTOINCREMENT,
    sustainability_item_data_farmer_id INTEGER,
    sustainability_item_data_sustainability_item_id INTEGER,
    sustainability_item_data_choice_id INTEGER,
    flag INTEGER
);
CREATE TABLE patch (
    patch_no TEXT,
    patch_value TEXT,
    patch_status INTEGER
);
CREATE TABLE user_patch (
    user_patch_last_patch_id INTEGER,
    user_patch_crop_id INTEGER,
    user_patch_language_id INTEGER
);
CREATE TABLE user_patch_list (
    user_patch_list_patch_id INTEGER
);
CREATE TABLE user_reverse_patch (
    user_reverse_patch_table TEXT PRIMARY KEY,
    user_reverse_patch_last_patch_id TEXT
);
