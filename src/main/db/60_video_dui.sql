-- Videos of physical actions and the dynamic (DUI) screens built from the database.
-- The life_* tables and their columns are the ones Java's own SQL reads (dharma/**); the tables the code
-- fills with positional INSERTs keep the column order that SQL gives.

-- Audio and video items of an action or of a DUI AV list (LifeUser.getAudioVideoList -> LifeVideo).
-- mm_type_id 1: a YouTube video id with a thumbnail; 2: an audio/video address the app plays itself.
CREATE TABLE media (
    action_id INTEGER NOT NULL,                 -- the action, or the av_list_id of a DUI AV list screen
    mm_id INTEGER NOT NULL,
    mm_type_id INTEGER NOT NULL,
    url TEXT NOT NULL,
    title TEXT NOT NULL,
    image_url TEXT,
    PRIMARY KEY (action_id, mm_id)
);

-- Screen definitions (read only).
CREATE TABLE life_screens (
    trait_id INTEGER NOT NULL,
    trait_action_id INTEGER NOT NULL,
    screen_id INTEGER NOT NULL,
    screen_type_id INTEGER NOT NULL DEFAULT 1,
    screen_name TEXT,
    screen_display_title TEXT,
    screen_background_color_id INTEGER NOT NULL DEFAULT 0,
    screen_transition_style_id INTEGER NOT NULL DEFAULT 0,
    is_user_interaction_enabled INTEGER NOT NULL DEFAULT 1,
    initial_screen_orientation INTEGER NOT NULL DEFAULT 1,
    spported_screen_orientations_set_id INTEGER NOT NULL DEFAULT 1,
    ios_xib_name TEXT,                          -- NULL: DUIActivity; AVListViewController; YouTubePlayer
    xib_initial_values_available INTEGER NOT NULL DEFAULT 0,
    xib_initial_values_id INTEGER NOT NULL DEFAULT 0,   -- life_argument_values.argument_id
    sub_level_flag INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (trait_id, trait_action_id, screen_id)
);

-- object_type_id: 1 label, 2 text box, 3 image, 4 button, 7 number box, 8 seek bar.
CREATE TABLE life_screen_objects (
    trait_id INTEGER NOT NULL,
    trait_action_id INTEGER NOT NULL,
    screen_id INTEGER NOT NULL,
    object_id INTEGER NOT NULL,
    object_sub_id INTEGER NOT NULL DEFAULT 0,
    object_type_id INTEGER NOT NULL,
    object_info_id INTEGER NOT NULL,
    object_avilability_validation_id INTEGER NOT NULL DEFAULT 0,
    display_order_no INTEGER NOT NULL DEFAULT 0,
    bar_item_type INTEGER NOT NULL DEFAULT 0
);

-- link_type 1: below the referred object, 2: right of it.
CREATE TABLE life_object_relations (
    trait_id INTEGER NOT NULL,
    trait_action_id INTEGER NOT NULL,
    screen_id INTEGER NOT NULL,
    object_info_id INTEGER NOT NULL,
    object_type_id INTEGER NOT NULL,
    link_type INTEGER NOT NULL,
    distance_between_objects INTEGER NOT NULL DEFAULT 0,
    max_factor INTEGER NOT NULL DEFAULT 0,
    refering_object_id INTEGER NOT NULL,
    refering_object_type_id INTEGER NOT NULL,
    object_non_link_alignment INTEGER NOT NULL DEFAULT 0
);

-- Element tables: one row per element (trait_screen_id = screen, info_record_id = object_info_id).
-- text_data_source_id 1: the text as stored, 2: from the named function of the constraint.
CREATE TABLE life_label (
    trait_id INTEGER NOT NULL, trait_action_id INTEGER NOT NULL, trait_screen_id INTEGER NOT NULL,
    info_record_id INTEGER NOT NULL,
    x INTEGER NOT NULL, y INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL,
    corner_radius INTEGER NOT NULL DEFAULT 0,
    text TEXT,
    text_data_source_id INTEGER NOT NULL DEFAULT 1,
    text_data_constraint_id INTEGER NOT NULL DEFAULT -1,   -- -1: none
    text_data_constraint_type_id INTEGER NOT NULL DEFAULT 0,
    text_data_named_function_id INTEGER NOT NULL DEFAULT 0,
    text_data_constraint_arguments_id INTEGER NOT NULL DEFAULT 0,
    text_color_id INTEGER NOT NULL DEFAULT 2,
    font_size INTEGER NOT NULL DEFAULT 16,
    font_type_id INTEGER NOT NULL DEFAULT 1,
    text_alignment_id INTEGER NOT NULL DEFAULT 1,
    text_line_break_mode_id INTEGER NOT NULL DEFAULT 0,
    background_color_id INTEGER NOT NULL DEFAULT 3,
    max_width_factor INTEGER NOT NULL DEFAULT 20,
    max_height_factor INTEGER NOT NULL DEFAULT 20,
    flag INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE life_textbox (
    trait_id INTEGER NOT NULL, trait_action_id INTEGER NOT NULL, trait_screen_id INTEGER NOT NULL,
    info_record_id INTEGER NOT NULL,
    x INTEGER NOT NULL, y INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL,
    corner_radius INTEGER NOT NULL DEFAULT 0,
    text TEXT,
    place_holder_text TEXT,
    text_data_source_id INTEGER NOT NULL DEFAULT 1,
    text_data_constraint_id INTEGER NOT NULL DEFAULT -1,   -- -1: none
    text_data_constraint_type_id INTEGER NOT NULL DEFAULT 0,
    text_data_named_function_id INTEGER NOT NULL DEFAULT 0,
    text_data_constraint_arguments_id INTEGER NOT NULL DEFAULT 0,
    text_color_id INTEGER NOT NULL DEFAULT 2,
    font_size INTEGER NOT NULL DEFAULT 16,
    font_type_id INTEGER NOT NULL DEFAULT 1,
    text_alignment_id INTEGER NOT NULL DEFAULT 1,
    text_line_break_mode_id INTEGER NOT NULL DEFAULT 0,
    background_color_id INTEGER NOT NULL DEFAULT 1,
    user_interaction_enables INTEGER NOT NULL DEFAULT 1,
    max_width_factor INTEGER NOT NULL DEFAULT 20,
    max_height_factor INTEGER NOT NULL DEFAULT 20,
    flag INTEGER NOT NULL DEFAULT 0             -- 0: at most 2500 characters
);

CREATE TABLE life_number_textbox (
    trait_id INTEGER NOT NULL, trait_action_id INTEGER NOT NULL, trait_screen_id INTEGER NOT NULL,
    info_record_id INTEGER NOT NULL,
    x INTEGER NOT NULL, y INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL,
    corner_radius INTEGER NOT NULL DEFAULT 0,
    text TEXT,
    place_holder_text TEXT,
    text_data_source_id INTEGER NOT NULL DEFAULT 1,
    text_data_constraint_id INTEGER NOT NULL DEFAULT -1,   -- -1: none
    text_data_constraint_type_id INTEGER NOT NULL DEFAULT 0,
    text_data_named_function_id INTEGER NOT NULL DEFAULT 0,
    text_data_constraint_arguments_id INTEGER NOT NULL DEFAULT 0,
    text_color_id INTEGER NOT NULL DEFAULT 2,
    font_size INTEGER NOT NULL DEFAULT 16,
    font_type_id INTEGER NOT NULL DEFAULT 1,
    text_alignment_id INTEGER NOT NULL DEFAULT 1,
    text_line_break_mode_id INTEGER NOT NULL DEFAULT 1,
    background_color_id INTEGER NOT NULL DEFAULT 1,
    user_interaction_enables INTEGER NOT NULL DEFAULT 1,
    max_width_factor INTEGER NOT NULL DEFAULT 20,
    max_height_factor INTEGER NOT NULL DEFAULT 20,
    flag INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE life_button (
    trait_id INTEGER NOT NULL, trait_action_id INTEGER NOT NULL, trait_screen_id INTEGER NOT NULL,
    info_record_id INTEGER NOT NULL,
    x INTEGER NOT NULL, y INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL,
    corner_radius INTEGER NOT NULL DEFAULT 8,
    text TEXT,
    text_data_source_id INTEGER NOT NULL DEFAULT 1,
    text_data_constraint_id INTEGER NOT NULL DEFAULT -1,   -- -1: none
    text_data_constraint_type_id INTEGER NOT NULL DEFAULT 0,
    text_data_named_function_id INTEGER NOT NULL DEFAULT 0,
    text_data_constraint_arguments_id INTEGER NOT NULL DEFAULT 0,
    text_color_id INTEGER NOT NULL DEFAULT 1,
    font_size INTEGER NOT NULL DEFAULT 16,
    font_type_id INTEGER NOT NULL DEFAULT 2,
    text_alignment_id INTEGER NOT NULL DEFAULT 3,
    text_line_break_mode_id INTEGER NOT NULL DEFAULT 1,
    background_color_id INTEGER NOT NULL DEFAULT 4,
    user_interaction_enables INTEGER NOT NULL DEFAULT 1,
    image_data_process_id INTEGER NOT NULL DEFAULT 0,
    image_data_constraint_arguments_id INTEGER NOT NULL DEFAULT 0,
    image_data_named_function_id INTEGER NOT NULL DEFAULT 0,
    image_data_constraint_type_id INTEGER NOT NULL DEFAULT 0,
    image_file_name TEXT,
    image_mode_id INTEGER NOT NULL DEFAULT 0,
    event_id INTEGER NOT NULL DEFAULT 0,
    event_action_type INTEGER NOT NULL DEFAULT 0,       -- 3: evaluate the named function
    event_action_or_result_id INTEGER NOT NULL DEFAULT 0,
    event_named_function_id INTEGER NOT NULL DEFAULT 0, -- 1: next screen (result id), 2: finish or log
    event_action_arguments_id INTEGER NOT NULL DEFAULT 0,
    max_width_factor INTEGER NOT NULL DEFAULT 20,
    max_height_factor INTEGER NOT NULL DEFAULT 20
);

CREATE TABLE life_image (
    trait_id INTEGER NOT NULL, trait_action_id INTEGER NOT NULL, trait_screen_id INTEGER NOT NULL,
    info_record_id INTEGER NOT NULL,
    x INTEGER NOT NULL, y INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL,
    corner_radius INTEGER NOT NULL DEFAULT 0,
    image_name_text TEXT,                       -- a drawable name, e.g. 'dui_scene.png'
    image_name_type_id INTEGER NOT NULL DEFAULT 1,
    image_name_data_source_id INTEGER NOT NULL DEFAULT 1,
    image_name_data_constraint_id INTEGER NOT NULL DEFAULT -1,
    image_name_data_constraint_type_id INTEGER NOT NULL DEFAULT 0,
    image_name_data_named_function_id INTEGER NOT NULL DEFAULT 0,
    image_name_data_constraint_arguments_id INTEGER NOT NULL DEFAULT 0,
    image_content_mode_id INTEGER NOT NULL DEFAULT 1,
    is_clips_to_bounds INTEGER NOT NULL DEFAULT 1,
    background_color_id INTEGER NOT NULL DEFAULT 3,
    max_width_factor INTEGER NOT NULL DEFAULT 20,
    max_height_factor INTEGER NOT NULL DEFAULT 20
);

CREATE TABLE life_scale (
    trait_id INTEGER NOT NULL, trait_action_id INTEGER NOT NULL, trait_screen_id INTEGER NOT NULL,
    info_record_id INTEGER NOT NULL,
    x INTEGER NOT NULL, y INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL,
    corner_radius INTEGER NOT NULL DEFAULT 0,
    background_color_id INTEGER NOT NULL DEFAULT 3,
    user_interaction_enables INTEGER NOT NULL DEFAULT 1,
    min_text TEXT, min_value INTEGER NOT NULL, min_text_color_id INTEGER NOT NULL DEFAULT 1,
    min_font_size INTEGER NOT NULL DEFAULT 14, min_font_type_id INTEGER NOT NULL DEFAULT 1,
    max_text TEXT, max_value INTEGER NOT NULL, max_text_color_id INTEGER NOT NULL DEFAULT 1,
    max_font_size INTEGER NOT NULL DEFAULT 14, max_font_type_id INTEGER NOT NULL DEFAULT 1,
    initial_value INTEGER NOT NULL,
    scale INTEGER NOT NULL DEFAULT 1,
    is_roundoff_enabled INTEGER NOT NULL DEFAULT 1,
    bar_color_id INTEGER NOT NULL DEFAULT 4,
    thumb_color_id INTEGER NOT NULL DEFAULT 4,
    max_width_factor INTEGER NOT NULL DEFAULT 20,
    max_height_factor INTEGER NOT NULL DEFAULT 20
);

-- Buttons of one group act as radio buttons when their event arguments hold record_flag.
CREATE TABLE life_group_button (
    trait_id INTEGER NOT NULL,
    trait_action_id INTEGER NOT NULL,
    trait_screen_id INTEGER NOT NULL,
    object_info_id INTEGER NOT NULL,
    group_id INTEGER NOT NULL
);

-- pre_defined_color_id (is_custom_color 0): 1 black, 2 white, 3 red, 4 green, ... 14 clear, 15 app colour.
CREATE TABLE life_colors (
    color_id INTEGER PRIMARY KEY,
    pre_defined_color_id INTEGER NOT NULL DEFAULT 0,
    is_custom_color INTEGER NOT NULL DEFAULT 0,
    red INTEGER NOT NULL DEFAULT 0,
    green INTEGER NOT NULL DEFAULT 0,
    blue INTEGER NOT NULL DEFAULT 0,
    alpha INTEGER NOT NULL DEFAULT 255
);

-- font_sys_type_id: 1 arial, 2 system, 3 georgia.
CREATE TABLE life_font_types (
    font_type_id INTEGER PRIMARY KEY,
    font_sys_type_id INTEGER NOT NULL,
    is_bold INTEGER NOT NULL DEFAULT 0,
    is_italic INTEGER NOT NULL DEFAULT 0
);

-- Named argument lists (event arguments, screen initial values). argument_data_type 1 text
-- (life_constant_values_text), 3 number (life_constant_values_integer).
CREATE TABLE life_argument_values (
    argument_id INTEGER NOT NULL,
    argument_order_num INTEGER NOT NULL,
    argument_key_name TEXT NOT NULL,
    argument_data_type INTEGER NOT NULL,
    argument_value_id INTEGER NOT NULL
);

CREATE TABLE life_constant_values_integer (
    constant_id INTEGER PRIMARY KEY,
    int_value INTEGER NOT NULL
);

-- Positional INSERT in DUINamedFunctionHandler: constant_id, constant_sub_id, text_order_no, text.
CREATE TABLE life_constant_values_text (
    constant_id INTEGER NOT NULL,
    constant_sub_id INTEGER NOT NULL DEFAULT 1,
    text_order_no INTEGER NOT NULL DEFAULT 1,
    text TEXT
);

-- Positional INSERT in DUINamedFunctionHandler: id, after_id, constant_id, text.
CREATE TABLE life_constant_values_text_dyn_tbl (
    id INTEGER NOT NULL,
    after_id INTEGER NOT NULL,
    constant_id INTEGER NOT NULL,
    text TEXT
);

CREATE TABLE life_constant_values_text_dyn_currval_tbl (
    action_id INTEGER NOT NULL,
    constant_id INTEGER NOT NULL,
    static_id INTEGER NOT NULL DEFAULT 0,
    dyn_id INTEGER NOT NULL DEFAULT 0,
    static_id1 INTEGER NOT NULL DEFAULT 0,
    dyn_id1 INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE life_last_used_text_sub_ids (
    constant_id INTEGER PRIMARY KEY,
    int_value INTEGER NOT NULL DEFAULT 0
);

-- Results: a result id names the screen a step leads to.
CREATE TABLE life_trait_action_based_screen_results (
    result_id INTEGER PRIMARY KEY,
    trait_id INTEGER NOT NULL,
    trait_action_id INTEGER NOT NULL,
    screen_id INTEGER NOT NULL
);

-- The first result of an action; -1 picks the active row of life_alternate_initial_results.
CREATE TABLE life_initial_results (
    trait_id INTEGER NOT NULL,
    trait_action_id INTEGER NOT NULL,
    result_id INTEGER NOT NULL,
    PRIMARY KEY (trait_id, trait_action_id)
);

CREATE TABLE life_alternate_initial_results (
    trait_id INTEGER NOT NULL,
    trait_action_id INTEGER NOT NULL,
    level_no INTEGER NOT NULL,
    result_id INTEGER NOT NULL,
    status_flag INTEGER NOT NULL DEFAULT 0
);

-- User data. Positional INSERTs fix the column order of the next four tables.
CREATE TABLE life_user_record_flag (
    trait_id INTEGER, trait_action_id INTEGER, trait_screen_id INTEGER, level_id INTEGER,
    sub_level_id INTEGER, group_id INTEGER, info_rec_id INTEGER, action_timestamp TEXT, log_id INTEGER
);

-- log_status 0: the screens of a walk not yet logged, 1: logged (log_id = action_done.log_id).
CREATE TABLE life_user_log_status (
    trait_id INTEGER, trait_action_id INTEGER, level_id INTEGER, sub_level_id INTEGER,
    log_timestamp TEXT, log_status INTEGER, user_constant_id INTEGER, log_id INTEGER
);

-- What the user entered in each element (text in chunks of at most 998 characters).
CREATE TABLE life_user_constant_values_text (
    user_constant_id INTEGER, screen_id INTEGER, object_id INTEGER, object_type_id INTEGER,
    constant_sub_id INTEGER, value_type INTEGER, text_order_no INTEGER, text TEXT
);

-- The screens of one logged walk, in the order they were shown.
CREATE TABLE life_user_log_order (
    user_log_constant_id INTEGER, order_id INTEGER, trait_id INTEGER, trait_action_id INTEGER,
    screen_id INTEGER, level_id INTEGER, sub_level_id INTEGER
);

CREATE TABLE lifeuser_constant_text_pos_self_stmts (
    constant_id INTEGER NOT NULL,
    text_order_no INTEGER NOT NULL,
    text TEXT,
    log_timestamp TEXT
);

INSERT INTO user_data_tables VALUES ('life_user_record_flag'), ('life_user_log_status'),
    ('life_user_constant_values_text'), ('life_user_log_order'), ('lifeuser_constant_text_pos_self_stmts');

-- Shared look: colours and fonts.
INSERT INTO life_colors (color_id, pre_defined_color_id, is_custom_color, red, green, blue, alpha) VALUES
    (1, 2, 0, 0, 0, 0, 255),        -- white
    (2, 1, 0, 0, 0, 0, 255),        -- black
    (3, 14, 0, 0, 0, 0, 0),         -- clear
    (4, 0, 1, 38, 110, 160, 255);   -- button blue
INSERT INTO life_font_types VALUES (1, 2, 0, 0), (2, 2, 1, 0);

-------------------------------------------------------------------------------------------------------
-- Physical action 10 (yoga; PhysicalActionActivity shows its text, image and audio/video list), trait 2:
-- two videos and one audio. Thumbnails come from this machine (http://localhost:8391/media/, the files
-- of src/main/assets/media/); the audio is a file the app ships (res/raw/calm_breathing.wav).
INSERT INTO action_names (action_id, action_group_id, display_name, action_type, action_subtype, unit_id, info_file,
        min_unit_value, max_unit_value, unit_value_differ_factor, can_be_logged, recommended_value)
    VALUES (10, 301, 'Yoga with a video', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 90);
INSERT INTO trait_actions (objective_id, action_id, slno, habit_order) VALUES (2, 10, 1, 850);
INSERT INTO media VALUES
    (10, 1, 1, 'yoga-morning-01', 'Morning stretch', 'http://localhost:8391/media/stretch_morning.png'),
    (10, 2, 1, 'yoga-evening-02', 'Evening stretch', 'http://localhost:8391/media/stretch_evening.png'),
    (10, 3, 2, 'android.resource://com.dralera.dharmalife.science/raw/calm_breathing', 'Calm breathing', NULL);

-------------------------------------------------------------------------------------------------------
-- The gradual exposure actions (type 6) 2901 (trait 2) and 51901 (trait 51). Each level (game_levels, in
-- 75_video_dui_levels.sql) walks: screen 1 (every element kind) -> screen 2 (AV list) -> screen 3 -> log.
-- Ids: result = action * 10 + screen; argument lists and constants = action * 100 + n.
UPDATE action_names SET example_file = 'example_face_it' WHERE action_id IN (2901, 51901) AND example_file IS NULL;

INSERT INTO life_initial_results VALUES (2, 2901, 29011);
INSERT INTO life_trait_action_based_screen_results VALUES (29011, 2, 2901, 1), (29012, 2, 2901, 2), (29013, 2, 2901, 3);

INSERT INTO life_screens (trait_id, trait_action_id, screen_id, screen_name, screen_display_title, ios_xib_name,
        xib_initial_values_available, xib_initial_values_id) VALUES
    (2, 2901, 1, 'picture', 'Picture it', NULL, 0, 0),
    (2, 2901, 2, 'listen', 'Listen and watch', 'AVListViewController', 1, 290102),
    (2, 2901, 3, 'rate', 'How did it go?', NULL, 0, 0);

-- 290101: the Log button's log_flag = 1; 290102: the AV list screen's list id and next result.
INSERT INTO life_argument_values VALUES
    (290101, 1, 'log_flag', 3, 290101),
    (290102, 1, 'av_list_id', 3, 290102),
    (290102, 2, 'next_result_id', 3, 290103);
INSERT INTO life_constant_values_integer VALUES (290101, 1), (290102, 2901), (290103, 29013);

-- AV list 2901.
INSERT INTO media VALUES
    (2901, 1, 2, 'android.resource://com.dralera.dharmalife.science/raw/calm_breathing', 'Calm breathing', NULL),
    (2901, 2, 1, 'calm-place-03', 'A calm place', 'http://localhost:8391/media/calm_place.png');

-- Screen 1: label, image, label + text box, label + number box, label + seek bar, Next button.
INSERT INTO life_screen_objects (trait_id, trait_action_id, screen_id, object_id, object_type_id, object_info_id, display_order_no) VALUES
    (2, 2901, 1, 1, 1, 1, 1), (2, 2901, 1, 2, 3, 2, 2), (2, 2901, 1, 3, 1, 3, 3), (2, 2901, 1, 4, 2, 4, 4),
    (2, 2901, 1, 5, 1, 5, 5), (2, 2901, 1, 6, 7, 6, 6), (2, 2901, 1, 7, 1, 7, 7), (2, 2901, 1, 8, 8, 8, 8),
    (2, 2901, 1, 9, 4, 9, 9);
-- flag 4: the footer's audio button speaks the label.
INSERT INTO life_label (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, text, flag) VALUES
    (2, 2901, 1, 1, 10, 10, 300, 40, 'Picture a situation that makes you a little uneasy and stay with it for a few minutes.', 4),
    (2, 2901, 1, 3, 10, 150, 300, 25, 'What is the situation?', 0),
    (2, 2901, 1, 5, 10, 250, 300, 25, 'For how many minutes did you picture it?', 0),
    (2, 2901, 1, 7, 10, 335, 300, 25, 'How uneasy do you feel? (1 to 10)', 0);
INSERT INTO life_image (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, image_name_text) VALUES
    (2, 2901, 1, 2, 100, 60, 120, 80, 'dui_scene.png');
INSERT INTO life_textbox (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, place_holder_text, background_color_id) VALUES
    (2, 2901, 1, 4, 10, 180, 300, 60, 'Describe it in a few words', 1);
INSERT INTO life_number_textbox (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, place_holder_text, background_color_id) VALUES
    (2, 2901, 1, 6, 10, 280, 300, 45, 'Minutes', 1);
INSERT INTO life_scale (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, min_text, min_value, max_text, max_value, initial_value) VALUES
    (2, 2901, 1, 8, 10, 365, 300, 70, 'calm', 1, 'very uneasy', 10, 5);
INSERT INTO life_button (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, text,
        event_action_type, event_action_or_result_id, event_named_function_id) VALUES
    (2, 2901, 1, 9, 110, 450, 100, 40, 'Next', 3, 29012, 1);
-- The "Example" menu of screen 1 (a button row of the screen that is not placed on it).
INSERT INTO life_button (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, text)
    VALUES (2, 2901, 1, 10, 0, 0, 0, 0, 'Example');

-- Screen 3: label + seek bar, label + text box, Log button (log_flag = 1 opens the log).
INSERT INTO life_screen_objects (trait_id, trait_action_id, screen_id, object_id, object_type_id, object_info_id, display_order_no) VALUES
    (2, 2901, 3, 1, 1, 1, 1), (2, 2901, 3, 2, 8, 2, 2), (2, 2901, 3, 3, 1, 3, 3), (2, 2901, 3, 4, 2, 4, 4),
    (2, 2901, 3, 5, 4, 5, 5);
INSERT INTO life_label (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, text) VALUES
    (2, 2901, 3, 1, 10, 10, 300, 25, 'How uneasy do you feel now?'),
    (2, 2901, 3, 3, 10, 120, 300, 25, 'What helped you?');
INSERT INTO life_scale (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, min_text, min_value, max_text, max_value, initial_value) VALUES
    (2, 2901, 3, 2, 10, 40, 300, 70, 'calm', 1, 'very uneasy', 10, 5);
INSERT INTO life_textbox (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, place_holder_text, background_color_id) VALUES
    (2, 2901, 3, 4, 10, 150, 300, 60, 'A few words', 1);
INSERT INTO life_button (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, text,
        event_action_type, event_named_function_id, event_action_arguments_id) VALUES
    (2, 2901, 3, 5, 110, 225, 100, 40, 'Log', 3, 2, 290101);

-- 51901 (trait 51) walks the same screens: copies of the rows above with its own ids.
INSERT INTO life_initial_results VALUES (51, 51901, 519011);
INSERT INTO life_trait_action_based_screen_results
    SELECT 519010 + screen_id, 51, 51901, screen_id FROM life_trait_action_based_screen_results WHERE trait_action_id = 2901;
INSERT INTO life_screens (trait_id, trait_action_id, screen_id, screen_name, screen_display_title, ios_xib_name,
        xib_initial_values_available, xib_initial_values_id)
    SELECT 51, 51901, screen_id, screen_name, screen_display_title, ios_xib_name, xib_initial_values_available,
        CASE WHEN xib_initial_values_id > 0 THEN xib_initial_values_id - 290100 + 5190100 ELSE 0 END
    FROM life_screens WHERE trait_action_id = 2901;
INSERT INTO life_argument_values
    SELECT argument_id - 290100 + 5190100, argument_order_num, argument_key_name, argument_data_type,
        argument_value_id - 290100 + 5190100 FROM life_argument_values WHERE argument_id BETWEEN 290100 AND 290199;
INSERT INTO life_constant_values_integer VALUES (5190101, 1), (5190102, 2901), (5190103, 519013);
INSERT INTO life_screen_objects SELECT 51, 51901, screen_id, object_id, object_sub_id, object_type_id, object_info_id,
        object_avilability_validation_id, display_order_no, bar_item_type FROM life_screen_objects WHERE trait_action_id = 2901;
INSERT INTO life_label (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, text, flag)
    SELECT 51, 51901, trait_screen_id, info_record_id, x, y, width, height, text, flag FROM life_label WHERE trait_action_id = 2901;
INSERT INTO life_image (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, image_name_text)
    SELECT 51, 51901, trait_screen_id, info_record_id, x, y, width, height, image_name_text FROM life_image WHERE trait_action_id = 2901;
INSERT INTO life_textbox (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, place_holder_text, background_color_id)
    SELECT 51, 51901, trait_screen_id, info_record_id, x, y, width, height, place_holder_text, background_color_id
    FROM life_textbox WHERE trait_action_id = 2901;
INSERT INTO life_number_textbox (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, place_holder_text, background_color_id)
    SELECT 51, 51901, trait_screen_id, info_record_id, x, y, width, height, place_holder_text, background_color_id
    FROM life_number_textbox WHERE trait_action_id = 2901;
INSERT INTO life_scale (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, min_text, min_value, max_text, max_value, initial_value)
    SELECT 51, 51901, trait_screen_id, info_record_id, x, y, width, height, min_text, min_value, max_text, max_value, initial_value
    FROM life_scale WHERE trait_action_id = 2901;
INSERT INTO life_button (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, text,
        event_action_type, event_action_or_result_id, event_named_function_id, event_action_arguments_id)
    SELECT 51, 51901, trait_screen_id, info_record_id, x, y, width, height, text, event_action_type,
        CASE WHEN event_action_or_result_id > 0 THEN event_action_or_result_id - 29010 + 519010 ELSE 0 END,
        event_named_function_id,
        CASE WHEN event_action_arguments_id > 0 THEN event_action_arguments_id - 290100 + 5190100 ELSE 0 END
    FROM life_button WHERE trait_action_id = 2901;

-- 51901, screen 1: the situation is an activity the app suggests (constant 5190104, read through named function 3);
-- "Change Activity" (the box's flag 1) lets the user write their own below its label (flag 2), which named
-- function 10 stores. life_constant_values_text_dyn_currval_tbl says which text shows (static_id, dyn_id).
UPDATE life_label SET flag = 2 WHERE trait_action_id = 51901 AND trait_screen_id = 1 AND info_record_id = 3;
UPDATE life_textbox SET flag = 1, text_data_source_id = 2, text_data_constraint_id = 5190104, text_data_constraint_type_id = 5,
        text_data_named_function_id = 3
    WHERE trait_action_id = 51901 AND trait_screen_id = 1 AND info_record_id = 4;
INSERT INTO life_constant_values_text VALUES (5190104, 1, 1, 'Ask one question in a meeting or a class.');
INSERT INTO life_constant_values_text_dyn_currval_tbl VALUES (51901, 5190104, 1, 0, 1, 0);

-- 51901, screen 3: the user's positive statements (flag 16, "Add Positive Statement"; named function 11 stores them
-- under constant 5190105, named function 3 reads them back).
INSERT INTO life_screen_objects (trait_id, trait_action_id, screen_id, object_id, object_type_id, object_info_id, display_order_no)
    VALUES (51, 51901, 3, 6, 1, 6, 6);
INSERT INTO life_label (trait_id, trait_action_id, trait_screen_id, info_record_id, x, y, width, height, text,
        text_data_source_id, text_data_constraint_id, text_data_constraint_type_id, text_data_named_function_id, flag)
    VALUES (51, 51901, 3, 6, 10, 275, 300, 60, 'Your positive statements about yourself show here.', 2, 5190105, 5, 3, 16);
