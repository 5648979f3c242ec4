-- Settings, profile, notes and the mentor report: continents and countries, the user's
-- profile row (one row, id 1) and the user's notes. Timestamps are "yyyy-MM-dd HH:mm".

CREATE TABLE continents (
    continent_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);
INSERT INTO continents VALUES (1, 'Africa'), (2, 'Asia'), (3, 'Europe'), (4, 'North America'),
    (5, 'South America'), (6, 'Oceania');

CREATE TABLE countries (
    country_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    continent_id INTEGER NOT NULL REFERENCES continents(continent_id)
);
INSERT INTO countries VALUES
    (1, 'Algeria', 1), (2, 'Egypt', 1), (3, 'Ethiopia', 1), (4, 'Ghana', 1), (5, 'Kenya', 1),
    (6, 'Morocco', 1), (7, 'Nigeria', 1), (8, 'South Africa', 1), (9, 'Tanzania', 1), (10, 'Uganda', 1),
    (11, 'Bangladesh', 2), (12, 'China', 2), (13, 'India', 2), (14, 'Indonesia', 2), (15, 'Japan', 2),
    (16, 'Malaysia', 2), (17, 'Nepal', 2), (18, 'Pakistan', 2), (19, 'Philippines', 2), (20, 'Singapore', 2),
    (21, 'South Korea', 2), (22, 'Sri Lanka', 2), (23, 'Thailand', 2), (24, 'United Arab Emirates', 2), (25, 'Vietnam', 2),
    (26, 'Austria', 3), (27, 'Belgium', 3), (28, 'Denmark', 3), (29, 'Finland', 3), (30, 'France', 3),
    (31, 'Germany', 3), (32, 'Greece', 3), (33, 'Ireland', 3), (34, 'Italy', 3), (35, 'Netherlands', 3),
    (36, 'Norway', 3), (37, 'Poland', 3), (38, 'Portugal', 3), (39, 'Spain', 3), (40, 'Sweden', 3),
    (41, 'Switzerland', 3), (42, 'United Kingdom', 3),
    (43, 'Canada', 4), (44, 'Costa Rica', 4), (45, 'Cuba', 4), (46, 'Jamaica', 4), (47, 'Mexico', 4),
    (48, 'United States', 4),
    (49, 'Argentina', 5), (50, 'Brazil', 5), (51, 'Chile', 5), (52, 'Colombia', 5), (53, 'Ecuador', 5),
    (54, 'Peru', 5), (55, 'Uruguay', 5), (56, 'Venezuela', 5),
    (57, 'Australia', 6), (58, 'Fiji', 6), (59, 'New Zealand', 6), (60, 'Papua New Guinea', 6);

-- The profile. -999 (LifeLiteral.CONSTANT_INVALID_VAL) is "not given"; an update that passes -999 for a
-- value keeps the stored one. Game switches: 1 on, 0 off. country_id/continent_id 0: none chosen.
CREATE TABLE user_profile (
    id INTEGER PRIMARY KEY CHECK (id = 1),
    birth_year INTEGER NOT NULL DEFAULT -999,
    gender INTEGER NOT NULL DEFAULT -999,
    privacy INTEGER NOT NULL DEFAULT 0,
    weekend_day INTEGER NOT NULL DEFAULT 6,
    latitude REAL NOT NULL DEFAULT 0,
    food_type INTEGER NOT NULL DEFAULT 0,
    conversion_unit INTEGER NOT NULL DEFAULT 0,
    longitude REAL NOT NULL DEFAULT 0,
    science_update INTEGER NOT NULL DEFAULT 0,
    breath_left_weightage INTEGER NOT NULL DEFAULT 0,
    email TEXT NOT NULL DEFAULT '',
    mentor_email TEXT NOT NULL DEFAULT '',
    bicycle_switch INTEGER NOT NULL DEFAULT 1,
    espresso_switch INTEGER NOT NULL DEFAULT 1,
    crossword_switch INTEGER NOT NULL DEFAULT 1,
    space_switch INTEGER NOT NULL DEFAULT 1,
    selection_switch INTEGER NOT NULL DEFAULT 1,
    clipboard_switch INTEGER NOT NULL DEFAULT 1,
    climber_switch INTEGER NOT NULL DEFAULT 1,
    cards_switch INTEGER NOT NULL DEFAULT 1,
    factfull_switch INTEGER NOT NULL DEFAULT 1,
    swipe_switch INTEGER NOT NULL DEFAULT 1,
    pirate_switch INTEGER NOT NULL DEFAULT 1,
    dissolve_switch INTEGER NOT NULL DEFAULT 1,
    tabletop_switch INTEGER NOT NULL DEFAULT 1,
    pdspc_first INTEGER NOT NULL DEFAULT 0,
    pdspc_second INTEGER NOT NULL DEFAULT 0,
    country_id INTEGER NOT NULL DEFAULT 0,
    continent_id INTEGER NOT NULL DEFAULT 0
);
INSERT INTO user_profile (id) VALUES (1);

CREATE TABLE user_notes (
    note_id INTEGER PRIMARY KEY AUTOINCREMENT,
    ts TEXT NOT NULL,
    note TEXT NOT NULL
);

INSERT INTO user_data_tables VALUES ('user_profile'), ('user_notes');
