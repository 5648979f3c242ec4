-- Traits and habits: the trait catalogue (traits, synonyms, competencies, scale keywords,
-- wiring/rewiring statements, stories, infographics) and the non-game habits of each trait.
-- Brain-game habits are in 90_traits_habits_games.sql (INSERT OR IGNORE, so a game area's own rows win).
--
-- Trait picker (LifeAppTrait.getAppTraits): tab 0 lists every trait, two a row (rows = scale_position,
-- the lower id on the left); a program's tab (parent_id > 0) lists its traits one a row.
-- Parent 1 is the Success Personality Program (traits 71-75). The synonym picked with a trait has the
-- trait's own id (TraitListAdapter builds LifeTrait(objectiveId, objectiveId, 0)).
-- Action ids: trait_id * 1000 + n. Here: n 0xx mind/journal, 2xx real world, 8xx physical, 9xx gradual.
-- Games use 1xx and 3xx-7xx (AppDescriptionOfActionsActivity.startGame).

INSERT INTO objectives (objective_id, parent_id, name, scale_position, is_implemented, competency_name, info_file) VALUES
    (2, 0, 'Anxiety (strong)', 1, 1, 'Calm under pressure', 'info_2'),
    (4, 0, 'Anxiety (mild)', 1, 1, 'Calm under pressure', 'info_4'),
    (6, 0, 'Anger (strong)', 2, 1, 'Patience', 'info_6'),
    (7, 0, 'Anger (mild)', 2, 1, 'Patience', 'info_7'),
    (8, 0, 'Low mood (strong)', 3, 1, 'Optimism', 'info_8'),
    (9, 0, 'Low mood (mild)', 3, 1, 'Optimism', 'info_9'),
    (10, 0, 'Low empathy (strong)', 4, 1, 'Understanding others', 'info_10'),
    (24, 0, 'Low empathy (mild)', 4, 1, 'Understanding others', 'info_24'),
    (51, 0, 'Self-doubt (strong)', 5, 1, 'Self-belief', 'info_51'),
    (53, 0, 'Self-doubt (mild)', 5, 1, 'Self-belief', 'info_53'),
    (71, 1, 'Focus', 6, 1, 'Concentration', 'info_71'),
    (72, 1, 'Persistence', 6, 1, 'Follow-through', 'info_72'),
    (73, 1, 'Creativity', 7, 1, 'Creative thinking', 'info_73'),
    (74, 1, 'Confidence', 7, 1, 'Self-assurance', 'info_74'),
    (75, 1, 'Resilience', 8, 1, 'Bouncing back', 'info_75'),
    (76, 1, 'Leadership (coming later)', 8, 0, 'Leading others', 'info_76');

INSERT INTO objective_synonyms (synonym_id, objective_id, name, lower_scale_keyword, upper_scale_keyword) VALUES
    (2, 2, 'Often anxious', 'Calm', 'Anxious'),
    (4, 4, 'Sometimes anxious', 'Calm', 'Anxious'),
    (6, 6, 'Often angry', 'Patient', 'Angry'),
    (7, 7, 'Sometimes angry', 'Patient', 'Angry'),
    (8, 8, 'Often low', 'Hopeful', 'Low'),
    (9, 9, 'Sometimes low', 'Hopeful', 'Low'),
    (10, 10, 'Rarely sees the other side', 'Understanding', 'Detached'),
    (24, 24, 'Sometimes misses the other side', 'Understanding', 'Detached'),
    (51, 51, 'Often doubts oneself', 'Self-assured', 'Doubtful'),
    (53, 53, 'Sometimes doubts oneself', 'Self-assured', 'Doubtful'),
    (71, 71, 'Focused', 'Distracted', 'Focused'),
    (72, 72, 'Persistent', 'Gives up', 'Persistent'),
    (73, 73, 'Creative', 'Routine', 'Creative'),
    (74, 74, 'Confident', 'Unsure', 'Confident'),
    (75, 75, 'Resilient', 'Fragile', 'Resilient'),
    (76, 76, 'Leading', 'Follower', 'Leader');

-- Wiring statements (kind 1) build the new habit of mind; rewiring statements (kind 2) keep it.
-- Every trait has as many rewiring as wiring statements (the home page rotates both with one index).
-- The general traits (parent 0) are traits to overcome; the Success Personality Program's (parent 1) are traits to build.
WITH t(parent, kind, seq, text) AS (VALUES
    (0, 1, 1, 'I notice when %s shows up, and I pause before I act.'),
    (0, 1, 2, 'Each small step I take today weakens %s.'),
    (0, 1, 3, 'I can feel %s and still choose what I do.'),
    (0, 2, 1, 'I have practised this for weeks; %s has less hold on me now.'),
    (0, 2, 2, 'When %s returns, I use the steps that worked before.'),
    (0, 2, 3, 'My new habits are part of who I am, whatever %s says.'),
    (1, 1, 1, 'I notice the moments when I show %s, and I build on them.'),
    (1, 1, 2, 'Each small step I take today strengthens my %s.'),
    (1, 1, 3, 'I can choose %s, even when it feels hard.'),
    (1, 2, 1, 'I have practised this for weeks; %s comes more easily to me now.'),
    (1, 2, 2, 'When my %s slips, I use the steps that worked before.'),
    (1, 2, 3, 'My new habits are part of who I am, and they keep my %s growing.'))
INSERT INTO objective_statements (objective_id, kind, seq, text)
SELECT o.objective_id, t.kind, t.seq,
       printf(t.text, lower(CASE WHEN instr(o.name, ' (') > 0 THEN substr(o.name, 1, instr(o.name, ' (') - 1) ELSE o.name END))
FROM objectives o, t WHERE o.is_implemented = 1 AND o.parent_id = t.parent;

-- Stories: story_1 .. story_4 (assets <file_name>.html). A trait has two; they open in order, one a day.
INSERT INTO objective_stories (objective_id, story_no, title, file_name)
SELECT objective_id, 1, 'The first step', 'story_1' FROM objectives WHERE is_implemented = 1 AND parent_id = 0
UNION ALL SELECT objective_id, 2, 'A different ending', 'story_2' FROM objectives WHERE is_implemented = 1 AND parent_id = 0
UNION ALL SELECT objective_id, 1, 'The long road', 'story_3' FROM objectives WHERE is_implemented = 1 AND parent_id = 1
UNION ALL SELECT objective_id, 2, 'Starting again', 'story_4' FROM objectives WHERE is_implemented = 1 AND parent_id = 1;

-- The days on which the user read a trait's stories (the next story opens on a later day).
CREATE TABLE user_story_reads (
    objective_id INTEGER NOT NULL,
    story_no INTEGER NOT NULL,
    ts TEXT NOT NULL,
    PRIMARY KEY (objective_id, story_no)
);

-- Infographics of a trait: drawables by name (res/drawable/<drawable_name>.png), in page order.
-- A trait without any shows its info page (info_<id>.html) instead.
CREATE TABLE objective_infographics (
    objective_id INTEGER NOT NULL,
    seq INTEGER NOT NULL,
    drawable_name TEXT NOT NULL,
    PRIMARY KEY (objective_id, seq)
);
INSERT INTO objective_infographics VALUES (2, 1, 'infographic_1'), (2, 2, 'infographic_2'),
    (4, 1, 'infographic_1'), (4, 2, 'infographic_2');

INSERT INTO user_data_tables VALUES ('user_story_reads');

-- Non-game habits. Type (LifeLiteral): 2 mind, 3 physical, 6 gradual exposure. The sub-type is the action
-- group SelectedHabitActivity's start dispatches on: 202 journal, 203/205 bias, 204/206/207 weighing,
-- 208 recollect (mind), 602 reflect, 603 remind, 604 record, 605 recollect (real world); 201 other mind
-- actions (statement 4002/9003, emptiness 51008), 301 physical, 601 gradual.
INSERT INTO action_names (action_id, action_group_id, display_name, action_type, action_subtype, unit_id, info_file,
                          min_unit_value, max_unit_value, unit_value_differ_factor, can_be_logged, recommended_value) VALUES
    (2001, 202, 'Write about a tense moment', 2, 202, 16, 'info_journal', 0, 10, 1, 0, 3),
    (2003, 203, 'Spot an anxious thought', 2, 203, 16, 'info_bias', 0, 10, 1, 0, 3),
    (2005, 205, 'Question a worry', 2, 205, 16, 'info_bias', 0, 10, 1, 0, 3),
    (2006, 204, 'Weigh a worry', 2, 204, 16, 'info_weighing', 0, 10, 1, 0, 3),
    (2801, 301, 'Slow breathing', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 70),
    (2802, 301, 'Brisk walk', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 150),
    (2901, 601, 'Face a small fear', 6, 601, 16, 'info_gradual', 0, 10, 1, 1, 3),
    (4002, 201, 'Repeat a calming statement', 2, 201, 16, 'info_mind', 0, 10, 1, 0, 7),
    (4010, 208, 'Recall a calm moment', 2, 208, 16, 'info_recollect', 0, 10, 1, 0, 3),
    (4801, 301, 'Stretch for ten minutes', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 70),
    (6001, 202, 'Write about what made you angry', 2, 202, 16, 'info_journal', 0, 10, 1, 0, 3),
    (6201, 604, 'Record a real-world moment', 2, 604, 16, 'info_real_world', 0, 10, 1, 0, 3),
    (6202, 603, 'Set a real-world reminder', 2, 603, 16, 'info_real_world', 0, 10, 1, 0, 3),
    (6203, 602, 'Reflect on a real-world moment', 2, 602, 16, 'info_real_world', 0, 10, 1, 0, 3),
    (6204, 605, 'Recollect a real-world moment', 2, 605, 16, 'info_recollect', 0, 10, 1, 0, 3),
    (6801, 301, 'Jog', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 90),
    (7001, 207, 'Weigh both sides', 2, 207, 16, 'info_weighing', 0, 10, 1, 0, 3),
    (7801, 301, 'Count to ten and breathe', 3, 301, 16, 'info_physical', 0, 10, 1, 1, 14),
    (8001, 206, 'Weigh a choice', 2, 206, 16, 'info_weighing', 0, 10, 1, 0, 3),
    (8801, 301, 'Sit in daylight', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 105),
    (9003, 201, 'Say a kind statement to yourself', 2, 201, 16, 'info_mind', 0, 10, 1, 0, 7),
    (9015, 208, 'Recall a good day', 2, 208, 16, 'info_recollect', 0, 10, 1, 0, 3),
    (9801, 301, 'Walk with a friend', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 60),
    (10001, 202, 'Write about another point of view', 2, 202, 16, 'info_journal', 0, 10, 1, 0, 3),
    (10801, 301, 'Listen without interrupting', 3, 301, 16, 'info_physical', 0, 10, 1, 1, 7),
    (24001, 203, 'Spot a quick judgement', 2, 203, 16, 'info_bias', 0, 10, 1, 0, 3),
    (24801, 301, 'Call someone you care about', 3, 301, 16, 'info_physical', 0, 10, 1, 1, 3),
    (51001, 202, 'Shift the trait', 2, 202, 16, 'info_journal', 0, 10, 1, 0, 3),
    (51003, 203, 'Notice a self-doubting bias', 2, 203, 16, 'info_bias', 0, 10, 1, 0, 3),
    (51004, 204, 'Weigh it out', 2, 204, 16, 'info_weighing', 0, 10, 1, 0, 3),
    (51007, 206, 'Weigh a decision', 2, 206, 16, 'info_weighing', 0, 10, 1, 0, 3),
    (51008, 201, 'Empty the mind', 2, 201, 16, 'info_mind', 0, 10, 1, 0, 3),
    (51051, 208, 'Revise the trait', 2, 208, 16, 'info_recollect', 0, 10, 1, 0, 3),
    (51801, 301, 'Power pose', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 14),
    (51901, 601, 'Speak up once a day', 6, 601, 16, 'info_gradual', 0, 10, 1, 1, 5),
    (53001, 202, 'Shift the trait', 2, 202, 16, 'info_journal', 0, 10, 1, 0, 3),
    (53004, 204, 'Weigh it out', 2, 204, 16, 'info_weighing', 0, 10, 1, 0, 3),
    (53051, 208, 'Revise the trait', 2, 208, 16, 'info_recollect', 0, 10, 1, 0, 3),
    (53801, 301, 'Power pose', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 14),
    (71001, 203, 'Change a distracting bias', 2, 203, 16, 'info_bias', 0, 10, 1, 0, 3),
    (71801, 301, 'Focus walk', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 60),
    (72001, 205, 'Change a giving-up bias', 2, 205, 16, 'info_bias', 0, 10, 1, 0, 3),
    (72801, 301, 'Finish one hard task', 3, 301, 16, 'info_physical', 0, 10, 1, 1, 5),
    (73001, 203, 'Change a routine bias', 2, 203, 16, 'info_bias', 0, 10, 1, 0, 3),
    (73801, 301, 'Doodle for ten minutes', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 30),
    (74001, 203, 'Change an unsure bias', 2, 203, 16, 'info_bias', 0, 10, 1, 0, 3),
    (74801, 301, 'Stand tall', 3, 301, 2, 'info_physical', 0, 60, 5, 1, 14),
    (75001, 203, 'Change a fragile bias', 2, 203, 16, 'info_bias', 0, 10, 1, 0, 3),
    (75801, 301, 'Cold water splash', 3, 301, 16, 'info_physical', 0, 10, 1, 1, 5);

-- Every habit above belongs to the trait of its id, listed in id order.
INSERT INTO trait_actions (objective_id, action_id, slno, habit_order)
SELECT action_id / 1000, action_id, 1, action_id % 1000 FROM action_names WHERE action_id BETWEEN 2000 AND 76999;
