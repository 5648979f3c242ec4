-- Journals, real world actions, recollect, mind emptiness and statements.
-- Catalogue: the screens' content for the journal actions of every trait (triggers, attributes,
-- rewards, bias options), diverse concepts, recommended real world scenarios (trait 6), emptiness
-- categories and encouraging statements. Runs after 20_traits_habits.sql, whose actions it fills.
-- User tables: the dhlife_* / dhsuccess_* journal tables keep the names and columns Java's own SQL
-- uses (DUINamedFunctionHandler); the others are the engine's (journal_rwa.cpp).

-- The journal, real world and recollect actions come with the traits (20_traits_habits.sql); added here
-- are the ones the screens route to that it lacks: a second bias (205) and a 207 weighing for trait 51,
-- and trait 73's own journal (202), weighing (204) and recollect (208) for its DH Success bias journal.
INSERT INTO action_names (action_id, action_group_id, display_name, action_type, action_subtype, unit_id, info_file,
                          min_unit_value, max_unit_value, unit_value_differ_factor, can_be_logged, recommended_value) VALUES
    (51002, 205, 'Rethink a reaction', 2, 205, 16, 'info_bias', 0, 10, 1, 0, 3),
    (51005, 207, 'Weigh the outcome', 2, 207, 16, 'info_weighing', 0, 10, 1, 0, 3),
    (73002, 202, 'Journal a problem', 2, 202, 16, 'info_journal', 0, 10, 1, 0, 3),
    (73004, 204, 'Weigh a solution', 2, 204, 16, 'info_weighing', 0, 10, 1, 0, 3),
    (73051, 208, 'Recollect your problems', 2, 208, 16, 'info_recollect', 0, 10, 1, 0, 3);
INSERT INTO trait_actions (objective_id, action_id, slno, habit_order) VALUES
    (51, 51002, 1, 2), (51, 51005, 1, 5), (73, 73002, 1, 0), (73, 73004, 1, 4), (73, 73051, 1, 51);

-- Triggers of a trait (ids 1..6 per trait; 6 is "Others", which the screens open a text box for),
-- shared by its journals and its real world scenarios.
CREATE TABLE journal_triggers (
    trait_id INTEGER NOT NULL,
    trigger_id INTEGER NOT NULL,
    name TEXT NOT NULL,
    PRIMARY KEY (trait_id, trigger_id)
);
INSERT INTO journal_triggers SELECT o.objective_id, t.column1, t.column2 FROM objectives o, (VALUES
    (1, 'Criticism'), (2, 'Praise'), (3, 'Being ignored'), (4, 'Comparison with others'), (5, 'A disagreement'),
    (6, 'Others')) t;

-- Texts of each journal action's screen (journal: instruction/attribute; weigh: scenario texts,
-- placeholders, weigh and radio texts; bias: scenario text and the bias question). trigger_text
-- heads the trigger dropdown.
CREATE TABLE journal_content (
    action_id INTEGER PRIMARY KEY,
    trigger_text TEXT NOT NULL DEFAULT 'What triggered it?',
    instruction_text TEXT NOT NULL DEFAULT 'Recollect a scenario and journal it.',
    attribute_text TEXT NOT NULL DEFAULT 'How did you respond?',
    no_of_attribute_pairs INTEGER NOT NULL DEFAULT 1,
    scenario_text1 TEXT NOT NULL DEFAULT 'Describe the scenario.',
    scenario_text2 TEXT NOT NULL DEFAULT 'Weigh the facts of the scenario.',
    placeholder1 TEXT NOT NULL DEFAULT 'Facts for your view',
    placeholder2 TEXT NOT NULL DEFAULT 'Facts against your view',
    placeholder3 TEXT NOT NULL DEFAULT 'What made you feel worthy',
    placeholder4 TEXT NOT NULL DEFAULT 'What made you feel unworthy',
    weigh_text TEXT NOT NULL DEFAULT 'Weigh both sides.',
    radio_text TEXT NOT NULL DEFAULT 'Was your response worth it?',
    mcq_text TEXT NOT NULL DEFAULT 'Which bias was at work?'
);
INSERT INTO journal_content (action_id)
SELECT action_id FROM action_names WHERE action_subtype BETWEEN 202 AND 207;
UPDATE journal_content SET scenario_text1 = 'How could you see the scenario differently?'
WHERE action_id IN (SELECT action_id FROM action_names WHERE action_subtype IN (203, 205));
UPDATE journal_content SET scenario_text1 = 'What did the scenario teach you?' WHERE action_id IN (71001, 72001, 74001, 75001);
UPDATE journal_content SET instruction_text = 'Journal a problem you faced.', attribute_text = 'How did you approach it?',
    no_of_attribute_pairs = 2 WHERE action_id = 73002;

-- Attribute options of a journal: group 1 for every journal, group 2 where it has two pairs.
CREATE TABLE journal_attributes (
    action_id INTEGER NOT NULL,
    group_no INTEGER NOT NULL,
    attribute_id INTEGER NOT NULL,
    name TEXT NOT NULL,
    PRIMARY KEY (action_id, group_no, attribute_id)
);
INSERT INTO journal_attributes SELECT c.action_id, 1, a.column1, a.column2 FROM journal_content c, (VALUES
    (1, 'I responded calmly'), (2, 'I reacted on impulse')) a
WHERE c.action_id IN (SELECT action_id FROM action_names WHERE action_subtype = 202);
INSERT INTO journal_attributes SELECT c.action_id, 2, a.column1, a.column2 FROM journal_content c, (VALUES
    (1, 'I asked others'), (2, 'I kept it to myself')) a WHERE c.no_of_attribute_pairs = 2;

-- Rewards a journal offers (reward_id is what dhlife_user_journaling_reward_id_details keeps). 51001 and
-- 53001 list their own seven in JournalViewControllerActivity (ids 1..7 in that order).
CREATE TABLE journal_rewards (
    action_id INTEGER NOT NULL,
    reward_id INTEGER NOT NULL,
    name TEXT NOT NULL,
    PRIMARY KEY (action_id, reward_id)
);
INSERT INTO journal_rewards SELECT a.action_id, r.column1, r.column2 FROM action_names a, (VALUES
    (1, 'It got things done quickly'), (2, 'It felt familiar'), (3, 'Others agreed with me')) r
WHERE a.action_subtype = 202 AND a.action_id NOT IN (51001, 53001);
INSERT INTO journal_rewards SELECT a.action_id, r.column1, r.column2 FROM action_names a, (VALUES
    (1, 'Better relationship'), (2, 'Better communication'), (3, 'Better at handling tasks'), (4, 'Better decision'),
    (5, 'Better judgment'), (6, 'Better mood'), (7, 'Other')) r
WHERE a.action_id IN (51001, 53001);

-- The bias options of a changing-bias journal.
CREATE TABLE journal_mcq (
    action_id INTEGER NOT NULL,
    option_id INTEGER NOT NULL,
    text TEXT NOT NULL,
    PRIMARY KEY (action_id, option_id)
);
INSERT INTO journal_mcq SELECT a.action_id, m.column1, m.column2 FROM action_names a, (VALUES
    (1, 'Jumping to conclusions'), (2, 'All or nothing thinking'), (3, 'Mind reading'), (4, 'Overgeneralising')) m
WHERE a.action_subtype IN (203, 205);

-- Diverse concepts the creativity bias journal (trait 73) offers.
CREATE TABLE journal_diverse_concepts (
    concept_id INTEGER PRIMARY KEY,
    concept TEXT NOT NULL
);
INSERT INTO journal_diverse_concepts VALUES
    (1, 'A river'), (2, 'A bridge'), (3, 'A tree'), (4, 'A kitchen'), (5, 'A team sport');

-- The user's journals (the tables DUINamedFunctionHandler writes too).
CREATE TABLE dhlife_user_journaling_details (
    action_log_id INTEGER,
    trait_id INTEGER NOT NULL,
    action_id INTEGER NOT NULL,
    journal_log_id INTEGER NOT NULL,
    trigger_id INTEGER,
    other_trigger TEXT,
    user_comment TEXT,
    log_timestamp TEXT,
    is_done INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE dhlife_user_journaling_atrribute_id_details (
    trait_id INTEGER, action_id INTEGER, journal_log_id INTEGER, attribute_group_id INTEGER, attribute_id INTEGER
);
CREATE TABLE dhlife_user_journaling_reward_id_details (
    trait_id INTEGER, action_id INTEGER, journal_log_id INTEGER, reward_id INTEGER
);
CREATE TABLE dhlife_user_journaling_reward_text_details (
    trait_id INTEGER, action_id INTEGER, journal_log_id INTEGER, reward_text TEXT
);
CREATE TABLE dhlife_user_journal_weigh_it_out_details (
    action_log_id INTEGER, trait_id INTEGER, action_id INTEGER, weigh_log_id INTEGER,
    user_selected_journal_log_id INTEGER, trigger_id INTEGER, other_trigger TEXT, user_scenario_comment TEXT,
    user_atrribute_comment1 TEXT, user_atrribute_comment2 TEXT, user_atrribute_comment3 TEXT,
    user_atrribute_comment4 TEXT, user_selected_decision INTEGER, user_reward_influence_text TEXT, log_timestamp TEXT
);
CREATE TABLE dhlife_user_journal_changing_bias_details (
    action_log_id INTEGER, trait_id INTEGER, action_id INTEGER, bias_log_id INTEGER,
    user_selected_journal_log_id INTEGER, trigger_id INTEGER, other_trigger TEXT, user_comment1 TEXT,
    user_comment2 TEXT, user_selected_mcq_option INTEGER, log_timestamp TEXT
);
CREATE TABLE dhsuccess_user_journal_changing_bias_details (
    action_log_id INTEGER, trait_id INTEGER, action_id INTEGER, bias_log_id INTEGER,
    user_selected_journal_log_id INTEGER, trigger_id INTEGER, other_trigger TEXT, user_comment1 TEXT,
    user_comment2 TEXT, user_reward_response TEXT, log_timestamp TEXT
);
CREATE TABLE dhsuccess_user_creativity_diverse_concepts (
    trait_id INTEGER, action_id INTEGER, bias_log_id INTEGER, diverse_concept_id INTEGER, diverse_concept TEXT
);
CREATE TABLE dhsuccess_user_creativity_shared_properties (
    bias_log_id INTEGER, diverse_concept_id INTEGER, shared_property TEXT
);

-- Mind emptiness: categories and their questions (MindActionEmptinessFirstActivity asks the same).
CREATE TABLE emptiness_categories (
    category_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);
INSERT INTO emptiness_categories VALUES
    (1, 'Achievements'), (2, 'Career'), (3, 'Hobbies'), (4, 'Purpose'), (5, 'Relationships'),
    (6, 'Spirituality'), (7, 'Values and beliefs'), (8, 'Other');
CREATE TABLE emptiness_questions (
    category_id INTEGER NOT NULL,
    question_no INTEGER NOT NULL,
    text TEXT NOT NULL,
    PRIMARY KEY (category_id, question_no)
);
INSERT INTO emptiness_questions VALUES
    (1, 1, 'What are your achievements?'), (1, 2, 'What are the skills that helped you in attaining your achievements?'),
    (1, 3, 'Activities that can fill your void'),
    (2, 1, 'What is your occupational responsibilities?'), (2, 2, 'What are your career goals and what are the opportunities for your progress?'),
    (2, 3, 'Activities that can fill your void'),
    (3, 1, 'What are your hobbies that you haven’t been influenced by others?'), (3, 2, 'Share your experiences related to your hobbies.'),
    (3, 3, 'Activities that can fill your void'),
    (4, 1, 'What is your purpose in life that will fill your life with contentment and satisfaction?'), (4, 2, 'How are you going to achieve your purpose?'),
    (4, 3, 'Activities that can fill your void'),
    (5, 1, 'Who are the people with whom you connect?'), (5, 2, 'What do other people feel and think about you?'),
    (5, 3, 'Activities that can fill your void'),
    (6, 1, 'What are your own spiritual beliefs that are not influenced by others?'), (6, 2, 'Share your spiritual experiences.'),
    (6, 3, 'Activities that can fill your void'),
    (7, 1, 'What are your own values and beliefs that you stand by?'), (7, 2, 'What are the benefits of values and beliefs that you possess?'),
    (7, 3, 'Activities that can fill your void'),
    (8, 1, 'What are your other qualities that help you in building your identity?'), (8, 2, 'Activities that can fill your void');

CREATE TABLE user_emptiness_scenarios (
    scenario_id INTEGER PRIMARY KEY AUTOINCREMENT,
    trait_id INTEGER NOT NULL,
    action_id INTEGER NOT NULL,
    scenario TEXT NOT NULL,
    action_log_id INTEGER NOT NULL DEFAULT -1,
    created_on TEXT NOT NULL
);
-- The categories a scenario was worked on in; other_category is the user's name for category 8.
CREATE TABLE user_emptiness_categories (
    scenario_id INTEGER NOT NULL,
    category_id INTEGER NOT NULL,
    other_category TEXT,
    PRIMARY KEY (scenario_id, category_id)
);
CREATE TABLE user_emptiness_items (
    seq_id INTEGER PRIMARY KEY AUTOINCREMENT,
    scenario_id INTEGER NOT NULL,
    category_id INTEGER NOT NULL,
    question_no INTEGER NOT NULL,
    answer TEXT NOT NULL
);

-- Encouraging statements (action 4002) and the statements the user wrote (4002, 9003).
CREATE TABLE encouraging_statements (
    text_id INTEGER PRIMARY KEY,
    text1 TEXT NOT NULL,
    text2 TEXT NOT NULL
);
INSERT INTO encouraging_statements VALUES
    (1, 'Every setback teaches something.', 'Complete: What I learned from my last setback is ...'),
    (2, 'Small steps still move you forward.', 'Complete: One small step I took today is ...'),
    (3, 'You have handled hard things before.', 'Complete: A hard thing I got through was ...');
CREATE TABLE user_statements (
    statement_id INTEGER PRIMARY KEY AUTOINCREMENT,
    action_log_id INTEGER,
    trait_id INTEGER NOT NULL,
    action_id INTEGER NOT NULL,
    text_id INTEGER NOT NULL DEFAULT -1,
    user_text TEXT NOT NULL,
    log_timestamp TEXT NOT NULL
);

-- Real world actions (trigger ids trait_id * 100 + journal trigger id). Recommended scenarios (template 1) with an easy, an intermediate and a
-- challenging activity each; the attribute options of a trait's scenarios.
CREATE TABLE rwa_attributes (
    trait_id INTEGER NOT NULL,
    group_no INTEGER NOT NULL,
    attribute_id INTEGER NOT NULL,
    name TEXT NOT NULL
);
INSERT INTO rwa_attributes VALUES (6, 1, 1, 'I lost my temper'), (6, 1, 2, 'I kept my temper');
CREATE TABLE rwa_scenarios (
    scenario_id INTEGER PRIMARY KEY,
    trait_id INTEGER NOT NULL,
    trigger_id INTEGER NOT NULL,
    attribute_id INTEGER NOT NULL DEFAULT 0,
    scenario TEXT NOT NULL
);
INSERT INTO rwa_scenarios VALUES
    (1, 6, 601, 1, 'A colleague criticised your work in a meeting.'),
    (2, 6, 605, 1, 'A friend disagreed with your plan for the weekend.');
CREATE TABLE rwa_activities (
    activity_id INTEGER PRIMARY KEY,
    scenario_id INTEGER NOT NULL,
    activity_type INTEGER NOT NULL,          -- 1 easy, 2 intermediate, 3 challenging
    activity TEXT NOT NULL
);
INSERT INTO rwa_activities VALUES
    (1, 1, 1, 'Write down one thing the criticism got right.'),
    (2, 1, 2, 'Ask the colleague for one concrete suggestion.'),
    (3, 1, 3, 'Present your revised work at the next meeting.'),
    (4, 2, 1, 'Write down what your friend wanted and why.'),
    (5, 2, 2, 'Ask your friend to explain the plan once more.'),
    (6, 2, 3, 'Agree on a plan that has something for both of you.');

-- The user's real world scenarios and their activities (planned, scheduled, recorded).
CREATE TABLE user_rwa_scenarios (
    scenario_id INTEGER PRIMARY KEY AUTOINCREMENT,
    trait_id INTEGER NOT NULL,
    trigger_id INTEGER NOT NULL DEFAULT -1,
    trigger_name TEXT,
    scenario TEXT NOT NULL,
    attribute1 INTEGER NOT NULL DEFAULT 0,
    attribute2 INTEGER NOT NULL DEFAULT -1,
    template_id INTEGER NOT NULL DEFAULT -1,
    ml_trigger_name TEXT,
    ml_trigger_time INTEGER,
    ml_trigger_flag INTEGER NOT NULL DEFAULT 0,
    created_on TEXT NOT NULL
);
CREATE TABLE user_rwa_activities (
    activity_id INTEGER PRIMARY KEY AUTOINCREMENT,
    scenario_id INTEGER NOT NULL,
    trait_id INTEGER NOT NULL,
    trigger_id INTEGER NOT NULL DEFAULT -1,
    trigger_name TEXT,
    activity_type INTEGER NOT NULL,
    activity TEXT NOT NULL,
    doc_type INTEGER NOT NULL DEFAULT 0,
    doc_text TEXT,
    is_available INTEGER NOT NULL DEFAULT 1,
    is_recorded INTEGER NOT NULL DEFAULT 0,
    is_scheduled INTEGER NOT NULL DEFAULT 0,
    created_on TEXT NOT NULL,
    scheduled_on TEXT,
    alert_id INTEGER NOT NULL DEFAULT 5,
    alert_time TEXT,
    user_success_val INTEGER NOT NULL DEFAULT 0,
    recorded_on TEXT
);

INSERT INTO user_data_tables VALUES ('dhlife_user_journaling_details'), ('dhlife_user_journaling_atrribute_id_details'),
    ('dhlife_user_journaling_reward_id_details'), ('dhlife_user_journaling_reward_text_details'),
    ('dhlife_user_journal_weigh_it_out_details'), ('dhlife_user_journal_changing_bias_details'),
    ('dhsuccess_user_journal_changing_bias_details'), ('dhsuccess_user_creativity_diverse_concepts'),
    ('dhsuccess_user_creativity_shared_properties'), ('user_emptiness_scenarios'), ('user_emptiness_categories'),
    ('user_emptiness_items'), ('user_statements'), ('user_rwa_scenarios'), ('user_rwa_activities');
