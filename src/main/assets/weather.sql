CREATE TABLE weather (
    weather_id INTEGER PRIMARY KEY AUTOINCREMENT,
    weather_city TEXT,
    weather_lon TEXT,
    weather_lat TEXT,
    weather_date TEXT,
    weather_humidity TEXT,
    weather_rain TEXT,
    weather_day_temp TEXT,
    weather_min_temp TEXT,
    weather_max_temp TEXT,
    weather_main_desc TEXT,
    weather_descr TEXT,
    weather_win_speed TEXT,
    weather_icon TEXT
);
