CREATE TABLE crops (
    crops_id TEXT PRIMARY KEY,
    crops_name TEXT,
    crops_token TEXT,
    crops_user_name TEXT,
    crops_userid TEXT,
    crops_season_id TEXT
);
