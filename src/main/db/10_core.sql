-- Core schema of LifeSciDB.db (the asset database the app copies on first start).
-- Catalogue: traits (objectives), their synonyms, statements and stories; actions (habits) and units.
-- User state: the chosen traits, habits, points, flags, dates, versions and the action log.
-- Action ids follow trait_id * 1000 + n. Weekdays: MONDAY = 0 ... SUNDAY = 6.
PRAGMA journal_mode = DELETE;

CREATE TABLE objectives (
    objective_id INTEGER PRIMARY KEY,
    parent_id INTEGER NOT NULL DEFAULT 0,       -- tab/group of the trait picker
    name TEXT NOT NULL,
    scale_position INTEGER NOT NULL DEFAULT 0,
    is_implemented INTEGER NOT NULL DEFAULT 1,
    competency_name TEXT,
    info_file TEXT                              -- <traitInfo>.html
);

CREATE TABLE objective_synonyms (
    synonym_id INTEGER PRIMARY KEY,
    objective_id INTEGER NOT NULL REFERENCES objectives(objective_id),
    name TEXT NOT NULL,
    lower_scale_keyword TEXT,
    upper_scale_keyword TEXT
);

CREATE TABLE objective_statements (
    objective_id INTEGER NOT NULL,
    kind INTEGER NOT NULL,                      -- 1 wiring, 2 rewiring
    seq INTEGER NOT NULL,
    text TEXT NOT NULL,
    PRIMARY KEY (objective_id, kind, seq)
);

CREATE TABLE objective_stories (
    objective_id INTEGER NOT NULL,
    story_no INTEGER NOT NULL,
    title TEXT NOT NULL,
    file_name TEXT NOT NULL,                    -- <story>.html
    PRIMARY KEY (objective_id, story_no)
);

CREATE TABLE units (
    unit_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);

CREATE TABLE action_names (
    action_id INTEGER PRIMARY KEY,
    action_group_id INTEGER NOT NULL,           -- LifeLiteral action groups (202 journal, 504 espresso, ...)
    display_name TEXT NOT NULL,
    action_type INTEGER NOT NULL,               -- LifeLiteral habit types 1..6
    action_subtype INTEGER NOT NULL DEFAULT 0,
    unit_id INTEGER NOT NULL DEFAULT 16,
    description TEXT,
    info_file TEXT,                             -- <actionInfo>.html
    example_file TEXT,
    min_unit_value REAL NOT NULL DEFAULT 0,
    max_unit_value REAL NOT NULL DEFAULT 0,
    unit_value_differ_factor INTEGER NOT NULL DEFAULT 1,
    can_be_scheduled INTEGER NOT NULL DEFAULT 1,
    can_be_logged INTEGER NOT NULL DEFAULT 1,
    can_be_edited INTEGER NOT NULL DEFAULT 1,
    log_time_required INTEGER NOT NULL DEFAULT 0,
    hormone_id INTEGER NOT NULL DEFAULT 0,
    alternate_action_id INTEGER NOT NULL DEFAULT 0,
    recommended_value REAL NOT NULL DEFAULT 0   -- weekly recommended value
);

CREATE TABLE trait_actions (
    objective_id INTEGER NOT NULL,
    action_id INTEGER NOT NULL,
    slno INTEGER NOT NULL DEFAULT 0,
    habit_order INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (objective_id, action_id)
);

-- The traits the user chose, with their rating and progress.
CREATE TABLE user_objectives (
    objective_id INTEGER PRIMARY KEY,
    synonym_id INTEGER NOT NULL,
    position INTEGER NOT NULL,
    initial_val REAL NOT NULL,
    current_val REAL NOT NULL,
    competency_name TEXT,
    competency_initial_val REAL NOT NULL DEFAULT 0,
    competency_current_val REAL NOT NULL DEFAULT 0,
    initial_value_to_assign REAL NOT NULL DEFAULT 0,
    start_ts TEXT NOT NULL,
    last_seen_story INTEGER NOT NULL DEFAULT 0,
    active_story_no INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE user_habits (
    action_id INTEGER PRIMARY KEY,
    objective_id INTEGER NOT NULL,
    is_unlocked INTEGER NOT NULL DEFAULT 1,
    deferred_until TEXT,
    info_read INTEGER NOT NULL DEFAULT 0
);

-- App points: a fresh install has the points for its first trait (LifeLiteral.POINTS_PER_OBJECTIVE).
CREATE TABLE app_points (
    id INTEGER PRIMARY KEY CHECK (id = 1),
    points INTEGER NOT NULL
);
INSERT INTO app_points VALUES (1, 100);

-- Flags: 1 log file, 2 mentor validation, 3 old-DB report file. A missing flag reads -1.
CREATE TABLE user_flags (
    flag_id INTEGER PRIMARY KEY,
    value INTEGER NOT NULL
);

-- 1 install date, 2 last report date.
CREATE TABLE app_dates (
    kind INTEGER PRIMARY KEY,
    ts TEXT NOT NULL
);

CREATE TABLE app_versions (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    version_no TEXT,
    upgrade_info TEXT,
    ts TEXT NOT NULL
);

CREATE TABLE activity_log (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    ts TEXT NOT NULL,
    text TEXT NOT NULL
);

-- What the user did (Java's own SQL reads log_id and action_time_stamp).
CREATE TABLE action_done (
    log_id INTEGER PRIMARY KEY AUTOINCREMENT,
    action_id INTEGER NOT NULL,
    category_flag INTEGER NOT NULL DEFAULT 0,
    scheduled_event_id INTEGER NOT NULL DEFAULT -1,
    action_time_stamp TEXT NOT NULL,
    action_value REAL NOT NULL DEFAULT 0,
    unit_id INTEGER NOT NULL DEFAULT 16,
    week_day INTEGER NOT NULL DEFAULT 0
);

INSERT INTO units VALUES (1, 'hours'), (2, 'minutes'), (13, 'seconds'), (16, 'times'), (24, 'kg');

-- The tables that hold the user's own data: the DB upgrade (LifeDbUpdate) and the backup/restore JSON
-- (LifeReport db-sync) carry exactly these. Every area adds its user tables here.
CREATE TABLE user_data_tables (
    table_name TEXT PRIMARY KEY
);
INSERT INTO user_data_tables VALUES ('user_objectives'), ('user_habits'), ('app_points'), ('user_flags'),
    ('app_dates'), ('app_versions'), ('action_done');
