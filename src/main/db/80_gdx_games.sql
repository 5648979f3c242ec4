-- libGDX games (bicycle, card, climber, pirates, rocket, selection, table-top, word, advisor/baker):
-- their actions, levels and items, the advisor/baker scenes and the user's way through them.

-- Advisor/baker content, keyed by the action's alternate_action_id (action_names), which also names the
-- zip of the decision scenes' speech (<content_id>.zip). Scene types: 1 introduction, 2 closing, 3 decision.
CREATE TABLE advisor_scenes (
    content_id INTEGER NOT NULL,
    scene_id INTEGER NOT NULL,
    scene_type INTEGER NOT NULL,
    decision_speaker_id INTEGER NOT NULL DEFAULT 0,   -- the speaker whose advice is right (decision scenes)
    final_sequence_no INTEGER NOT NULL DEFAULT 0,     -- the line after which the player chooses
    PRIMARY KEY (content_id, scene_id)
);

-- Speakers: 101 king, 102 advisor, 103 bishop; 201 Mr Spoofs, 202 Mrs Spoofs, 203 uncle, 204 baker.
CREATE TABLE advisor_scene_lines (
    content_id INTEGER NOT NULL,
    scene_id INTEGER NOT NULL,
    sequence_id INTEGER NOT NULL,
    speaker_id INTEGER NOT NULL,
    listener_id INTEGER NOT NULL DEFAULT 0,
    pause_time INTEGER NOT NULL DEFAULT 0,
    audio_file_name TEXT NOT NULL,                    -- <name>.mp3: assets (scene types 1, 2) or the zip (3)
    spoken_text TEXT NOT NULL,
    PRIMARY KEY (content_id, scene_id, sequence_id)
);

-- The speaker's mouth picture while a line plays: from start_time (seconds into the line) picture pos_no
-- (0 closed, 1..8 the speaking pictures); the last entry's start_time is the line's length.
CREATE TABLE advisor_line_mouth (
    content_id INTEGER NOT NULL,
    scene_id INTEGER NOT NULL,
    sequence_id INTEGER NOT NULL,
    pos_seq_no INTEGER NOT NULL,
    start_time REAL NOT NULL,
    pos_no INTEGER NOT NULL,
    PRIMARY KEY (content_id, scene_id, sequence_id, pos_seq_no)
);

-- The user's way through the scenes of an action (no row: start at the introduction): the last decision
-- scene played (0 after a closing scene: the next round starts after the introduction), and how many
-- closing scenes were reached.
CREATE TABLE user_advisor_progress (
    action_id INTEGER PRIMARY KEY,
    last_scene_id INTEGER NOT NULL DEFAULT 0,
    conclusion_count INTEGER NOT NULL DEFAULT 0
);

-- How often each kind of scene sequence was completed (item_seq 4 introduction, 3 closing).
CREATE TABLE user_advisor_seq_counts (
    action_id INTEGER NOT NULL,
    step INTEGER NOT NULL,
    kind INTEGER NOT NULL,
    item_seq INTEGER NOT NULL,
    count INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (action_id, step, kind, item_seq)
);

INSERT INTO user_data_tables VALUES ('user_advisor_progress'), ('user_advisor_seq_counts');

-- The libGDX games' actions (brain games, action type 5), one level each with two complexity steps.
INSERT INTO action_names (action_id, action_group_id, display_name, action_type, action_subtype, unit_id,
                          info_file, can_be_logged, alternate_action_id, recommended_value) VALUES
    (4115, 521, 'Advisor game', 5, 11, 16, 'info_brain_game', 0, 4115, 3),
    (6104, 522, 'Baker game', 5, 522, 16, 'info_brain_game', 0, 6104, 3),
    (4307, 11, 'Word game', 5, 11, 16, 'info_brain_game', 0, 0, 3),
    (4308, 11, 'Climber game', 5, 11, 16, 'info_brain_game', 0, 0, 3),
    (4404, 11, 'Rocket game', 5, 11, 16, 'info_brain_game', 0, 0, 3),
    (4405, 11, 'Pirates game', 5, 11, 16, 'info_brain_game', 0, 0, 3),
    (4512, 11, 'Card game', 5, 11, 16, 'info_brain_game', 0, 0, 3),
    (4513, 11, 'Bicycle game', 5, 11, 16, 'info_brain_game', 0, 0, 3),
    (4602, 11, 'Swipe selection game', 5, 11, 16, 'info_brain_game', 0, 0, 3),
    (4701, 14, 'Table-top game', 5, 14, 16, 'info_brain_game', 0, 0, 3),
    (9703, 515, 'Table-top concept game', 5, 515, 16, 'info_brain_game', 0, 0, 3);
-- Every game (these and 70_games.sql's) is scheduled as a number of times a day: 0 to 10, step 1, as the other
-- "times" actions.
UPDATE action_names SET min_unit_value = 0, max_unit_value = 10, unit_value_differ_factor = 1 WHERE action_type = 5;
INSERT INTO trait_actions (objective_id, action_id, slno, habit_order) VALUES
    (4, 4115, 1, 115),
    (6, 6104, 1, 104),
    (4, 4307, 1, 307),
    (4, 4308, 1, 308),
    (4, 4404, 1, 404),
    (4, 4405, 1, 405),
    (4, 4512, 1, 512),
    (4, 4513, 1, 513),
    (4, 4602, 1, 602),
    (4, 4701, 1, 701),
    (9, 9703, 1, 703);
INSERT INTO game_instructions (action_id, level_id, step, message) VALUES
    (4115, 1, 1, 'Listen to the king and his counsellors, then choose whose advice he should follow.'),
    (6104, 1, 1, 'Listen to the family and their friends, then choose whose advice they should take.'),
    (4307, 1, 1, 'Tap each calming word as it appears; let the other words drift away.'),
    (4308, 1, 1, 'Slide Redhood under the rock with a calming word and swipe up to jump.'),
    (4404, 1, 1, 'Steer the rocket into the helpful thoughts and let the others fall past.'),
    (4405, 1, 1, 'Sail to every island and open the treasure where the thought is helpful. Then press Done.'),
    (4512, 1, 1, 'Drag each card onto the situation it helps with; throw the others away.'),
    (4513, 1, 1, 'Ride towards the flag with the helpful thought.'),
    (4602, 1, 1, 'Swipe the cards with helpful thoughts to the right and the others to the left.'),
    (4701, 1, 1, 'Turn the cards, label each fact, then answer the question about the story.'),
    (9703, 1, 1, 'Choose a view, label the facts of the story from that view, then answer the question.');
INSERT INTO game_levels (action_id, level_no, level_name, level_type) VALUES
    (4115, 1, 'Play', 1),
    (6104, 1, 'Play', 1),
    (4307, 1, 'Play', 1),
    (4308, 1, 'Play', 1),
    (4404, 1, 'Play', 1),
    (4405, 1, 'Play', 1),
    (4512, 1, 'Play', 1),
    (4513, 1, 'Play', 1),
    (4602, 1, 'Play', 1),
    (4701, 1, 'Play', 1),
    (9703, 1, 'Play', 1);
INSERT INTO game_complexities (action_id, level_no, complexity_no, scale, stimuli_count) VALUES
    (4115, 1, 1, 1, 4), (4115, 1, 2, 2, 6),
    (6104, 1, 1, 1, 4), (6104, 1, 2, 2, 6),
    (4307, 1, 1, 1, 4), (4307, 1, 2, 2, 6),
    (4308, 1, 1, 1, 4), (4308, 1, 2, 2, 6),
    (4404, 1, 1, 1, 4), (4404, 1, 2, 2, 6),
    (4405, 1, 1, 1, 4), (4405, 1, 2, 2, 6),
    (4512, 1, 1, 1, 4), (4512, 1, 2, 2, 6),
    (4513, 1, 1, 1, 4), (4513, 1, 2, 2, 6),
    (4602, 1, 1, 1, 4), (4602, 1, 2, 2, 6),
    (4701, 1, 1, 1, 4), (4701, 1, 2, 2, 6),
    (9703, 1, 1, 1, 4), (9703, 1, 2, 2, 6);
-- Card game (bias tester, two items a round): the helpful thoughts are the answers.
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (451201, 4512, 1, 1, 1, 'Tomorrow you speak in front of the class. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (451201, 1, 1, 'I have practised and I know my topic.', 1, 1),
    (451201, 1, 2, 'A few nerves are normal.', 1, 1),
    (451201, 1, 3, 'Everyone will laugh at me.', 0, 0),
    (451201, 1, 4, 'I will forget every word.', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (451202, 4512, 1, 1, 2, 'A friend has not answered your message all day. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (451202, 1, 1, 'They are probably busy.', 1, 1),
    (451202, 1, 2, 'I can ask again tomorrow.', 1, 1),
    (451202, 1, 3, 'They must be angry with me.', 0, 0),
    (451202, 1, 4, 'I always lose friends.', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (451211, 4512, 1, 2, 1, 'You have a doctor''s appointment next week. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (451211, 1, 1, 'Check-ups keep me healthy.', 1, 1),
    (451211, 1, 2, 'I can write my questions down.', 1, 1),
    (451211, 1, 3, 'It must be bad news.', 0, 0),
    (451211, 1, 4, 'I will not sleep until then.', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (451212, 4512, 1, 2, 2, 'Your train is late on the way to work. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (451212, 1, 1, 'I can let my team know.', 1, 1),
    (451212, 1, 2, 'Delays happen to everyone.', 1, 1),
    (451212, 1, 3, 'My boss will fire me.', 0, 0),
    (451212, 1, 4, 'The whole day is ruined.', 0, 0);
-- Bicycle game (bias tester, one item): three helpful and three unhelpful thoughts.
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (451301, 4513, 1, 1, 1, 'You have a doctor''s appointment next week. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (451301, 1, 1, 'Check-ups keep me healthy.', 1, 1),
    (451301, 1, 2, 'I can write my questions down.', 1, 1),
    (451301, 1, 3, 'Most visits are routine.', 1, 1),
    (451301, 1, 4, 'It must be bad news.', 0, 0),
    (451301, 1, 5, 'I will not sleep until then.', 0, 0),
    (451301, 1, 6, 'I should cancel it.', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (451311, 4513, 1, 2, 1, 'Your train is late on the way to work. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (451311, 1, 1, 'I can let my team know.', 1, 1),
    (451311, 1, 2, 'Delays happen to everyone.', 1, 1),
    (451311, 1, 3, 'I can use the time to read.', 1, 1),
    (451311, 1, 4, 'My boss will fire me.', 0, 0),
    (451311, 1, 5, 'The whole day is ruined.', 0, 0),
    (451311, 1, 6, 'This always happens to me.', 0, 0);
-- Rocket and pirates games (espresso, one item): seven options, one for each of the seven islands.
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (440401, 4404, 1, 1, 1, 'Tomorrow you speak in front of the class. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (440401, 1, 1, 'I have practised and I know my topic.', 1, 1),
    (440401, 1, 2, 'A few nerves are normal.', 1, 1),
    (440401, 1, 3, 'I can take a slow breath first.', 1, 1),
    (440401, 1, 4, 'It is fine to look at my notes.', 1, 1),
    (440401, 1, 5, 'Everyone will laugh at me.', 0, 0),
    (440401, 1, 6, 'I will forget every word.', 0, 0),
    (440401, 1, 7, 'I should call in sick.', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (440411, 4404, 1, 2, 1, 'A friend has not answered your message all day. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (440411, 1, 1, 'They are probably busy.', 1, 1),
    (440411, 1, 2, 'I can ask again tomorrow.', 1, 1),
    (440411, 1, 3, 'One quiet day says little.', 1, 1),
    (440411, 1, 4, 'I can do something I enjoy meanwhile.', 1, 1),
    (440411, 1, 5, 'They must be angry with me.', 0, 0),
    (440411, 1, 6, 'I always lose friends.', 0, 0),
    (440411, 1, 7, 'Something terrible happened.', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (440501, 4405, 1, 1, 1, 'You have a doctor''s appointment next week. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (440501, 1, 1, 'Check-ups keep me healthy.', 1, 1),
    (440501, 1, 2, 'I can write my questions down.', 1, 1),
    (440501, 1, 3, 'Most visits are routine.', 1, 1),
    (440501, 1, 4, 'I can bring someone along.', 1, 1),
    (440501, 1, 5, 'It must be bad news.', 0, 0),
    (440501, 1, 6, 'I will not sleep until then.', 0, 0),
    (440501, 1, 7, 'I should cancel it.', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (440511, 4405, 1, 2, 1, 'Your train is late on the way to work. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (440511, 1, 1, 'I can let my team know.', 1, 1),
    (440511, 1, 2, 'Delays happen to everyone.', 1, 1),
    (440511, 1, 3, 'I can use the time to read.', 1, 1),
    (440511, 1, 4, 'One late start is fine.', 1, 1),
    (440511, 1, 5, 'My boss will fire me.', 0, 0),
    (440511, 1, 6, 'The whole day is ruined.', 0, 0),
    (440511, 1, 7, 'This always happens to me.', 0, 0);
-- Selection game: one question a round.
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (460201, 4602, 1, 1, 1, 'Your train is late on the way to work. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (460201, 1, 1, 'I can let my team know.', 1, 1),
    (460201, 1, 2, 'Delays happen to everyone.', 1, 1),
    (460201, 1, 3, 'I can use the time to read.', 1, 1),
    (460201, 1, 4, 'My boss will fire me.', 0, 0),
    (460201, 1, 5, 'The whole day is ruined.', 0, 0),
    (460201, 1, 6, 'This always happens to me.', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (460211, 4602, 1, 2, 1, 'Tomorrow you speak in front of the class. Which thoughts help?', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (460211, 1, 1, 'I have practised and I know my topic.', 1, 1),
    (460211, 1, 2, 'A few nerves are normal.', 1, 1),
    (460211, 1, 3, 'I can take a slow breath first.', 1, 1),
    (460211, 1, 4, 'Everyone will laugh at me.', 0, 0),
    (460211, 1, 5, 'I will forget every word.', 0, 0),
    (460211, 1, 6, 'I should call in sick.', 0, 0);
-- Word and climber games: words to find (option_type 1) and to leave (2); the climber plays a third
-- of them to find, each beside two to leave, in this order.
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (430701, 4307, 1, 1, 1, 'Find the words that calm you.', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (430701, 1, 1, 'CALM', 1, 0),
    (430701, 1, 2, 'BREATHE', 1, 0),
    (430701, 1, 3, 'RELAX', 1, 0),
    (430701, 1, 4, 'PANIC', 2, 0),
    (430701, 1, 5, 'DREAD', 2, 0),
    (430701, 1, 6, 'WORRY', 2, 0),
    (430701, 1, 7, 'ALARM', 2, 0),
    (430701, 1, 8, 'FEAR', 2, 0),
    (430701, 1, 9, 'TENSE', 2, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (430711, 4307, 1, 2, 1, 'Find the words that calm you.', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (430711, 1, 1, 'PEACE', 1, 0),
    (430711, 1, 2, 'REST', 1, 0),
    (430711, 1, 3, 'HOPE', 1, 0),
    (430711, 1, 4, 'RUSH', 2, 0),
    (430711, 1, 5, 'DOUBT', 2, 0),
    (430711, 1, 6, 'GLOOM', 2, 0),
    (430711, 1, 7, 'STRAIN', 2, 0),
    (430711, 1, 8, 'FRET', 2, 0),
    (430711, 1, 9, 'UNEASE', 2, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (430801, 4308, 1, 1, 1, 'Find the words that calm you.', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (430801, 1, 1, 'CALM', 1, 0),
    (430801, 1, 2, 'BREATHE', 1, 0),
    (430801, 1, 3, 'RELAX', 1, 0),
    (430801, 1, 4, 'PANIC', 2, 0),
    (430801, 1, 5, 'DREAD', 2, 0),
    (430801, 1, 6, 'WORRY', 2, 0),
    (430801, 1, 7, 'ALARM', 2, 0),
    (430801, 1, 8, 'FEAR', 2, 0),
    (430801, 1, 9, 'TENSE', 2, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (430811, 4308, 1, 2, 1, 'Find the words that calm you.', '', '', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (430811, 1, 1, 'PEACE', 1, 0),
    (430811, 1, 2, 'REST', 1, 0),
    (430811, 1, 3, 'HOPE', 1, 0),
    (430811, 1, 4, 'RUSH', 2, 0),
    (430811, 1, 5, 'DOUBT', 2, 0),
    (430811, 1, 6, 'GLOOM', 2, 0),
    (430811, 1, 7, 'STRAIN', 2, 0),
    (430811, 1, 8, 'FRET', 2, 0),
    (430811, 1, 9, 'UNEASE', 2, 0);
-- Table-top game: a story, its facts (concept 1; option_type 0 what happened, 1 a thought about it) and
-- a question whose answer options are concept 3 (the right one is_answer 1).
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (470101, 4701, 1, 1, 1, 'Was Sam late for the meeting?', 'Sam missed the bus and reached the office ten minutes late. The meeting had not started yet.', 'Label each fact', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (470101, 1, 1, 'Sam missed the bus.', 0, 0),
    (470101, 1, 2, 'Sam thinks the boss will be angry.', 1, 0),
    (470101, 1, 3, 'The meeting had not started.', 0, 0),
    (470101, 3, 4, 'Yes', 0, 0),
    (470101, 3, 5, 'No', 0, 1),
    (470101, 3, 6, 'Cannot tell', 0, 0),
    (470101, 3, 7, 'Only a little', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (470102, 4701, 1, 1, 2, 'Why was there no reply?', 'Ana sent a message to a friend in the morning. By evening there was no reply. The friend was travelling.', 'Label each fact', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (470102, 1, 1, 'Ana sent a message.', 0, 0),
    (470102, 1, 2, 'Ana feels ignored.', 1, 0),
    (470102, 1, 3, 'The friend was travelling.', 0, 0),
    (470102, 3, 4, 'The friend is angry', 0, 0),
    (470102, 3, 5, 'The friend was travelling', 0, 1),
    (470102, 3, 6, 'Ana did something wrong', 0, 0),
    (470102, 3, 7, 'The phone broke', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (470103, 4701, 1, 1, 3, 'Has Leo prepared for the test?', 'Leo has a test on Friday. He studied for an hour each evening this week.', 'Label each fact', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (470103, 1, 1, 'Leo has a test on Friday.', 0, 0),
    (470103, 1, 2, 'Leo believes he will fail.', 1, 0),
    (470103, 1, 3, 'Leo studied every evening.', 0, 0),
    (470103, 3, 4, 'No', 0, 0),
    (470103, 3, 5, 'Yes', 0, 1),
    (470103, 3, 6, 'Cannot tell', 0, 0),
    (470103, 3, 7, 'Only a little', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (470111, 4701, 1, 2, 1, 'Has Leo prepared for the test?', 'Leo has a test on Friday. He studied for an hour each evening this week.', 'Label each fact', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (470111, 1, 1, 'Leo has a test on Friday.', 0, 0),
    (470111, 1, 2, 'Leo believes he will fail.', 1, 0),
    (470111, 1, 3, 'Leo studied every evening.', 0, 0),
    (470111, 3, 4, 'No', 0, 0),
    (470111, 3, 5, 'Yes', 0, 1),
    (470111, 3, 6, 'Cannot tell', 0, 0),
    (470111, 3, 7, 'Only a little', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (470112, 4701, 1, 2, 2, 'Why was there no reply?', 'Ana sent a message to a friend in the morning. By evening there was no reply. The friend was travelling.', 'Label each fact', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (470112, 1, 1, 'Ana sent a message.', 0, 0),
    (470112, 1, 2, 'Ana feels ignored.', 1, 0),
    (470112, 1, 3, 'The friend was travelling.', 0, 0),
    (470112, 3, 4, 'The friend is angry', 0, 0),
    (470112, 3, 5, 'The friend was travelling', 0, 1),
    (470112, 3, 6, 'Ana did something wrong', 0, 0),
    (470112, 3, 7, 'The phone broke', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (470113, 4701, 1, 2, 3, 'Was Sam late for the meeting?', 'Sam missed the bus and reached the office ten minutes late. The meeting had not started yet.', 'Label each fact', '', '', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (470113, 1, 1, 'Sam missed the bus.', 0, 0),
    (470113, 1, 2, 'Sam thinks the boss will be angry.', 1, 0),
    (470113, 1, 3, 'The meeting had not started.', 0, 0),
    (470113, 3, 4, 'Yes', 0, 0),
    (470113, 3, 5, 'No', 0, 1),
    (470113, 3, 6, 'Cannot tell', 0, 0),
    (470113, 3, 7, 'Only a little', 0, 0);
-- Table-top concept game: the facts seen from two concepts (1 and 2); answer options are concept 3 with
-- is_answer 1 (right for concept 1) or 2 (right for concept 2).
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (970301, 9703, 1, 1, 1, 'How will the talk go?', 'Mia spilled coffee on her notes just before a talk.', 'Label each fact', 'Worried view', 'Calm view', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (970301, 1, 1, 'The talk is ruined.', 1, 0),
    (970301, 1, 2, 'Everyone saw it.', 1, 0),
    (970301, 1, 3, 'Mia is clumsy.', 1, 0),
    (970301, 2, 4, 'Mia can speak without notes.', 0, 0),
    (970301, 2, 5, 'Coffee dries.', 0, 0),
    (970301, 2, 6, 'Mia knows the topic.', 0, 0),
    (970301, 3, 7, 'Badly', 0, 1),
    (970301, 3, 8, 'Fine', 0, 2),
    (970301, 3, 9, 'It will be cancelled', 0, 0),
    (970301, 3, 10, 'Nobody will come', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (970302, 9703, 1, 1, 2, 'What should Tom do?', 'Tom''s new neighbour did not say hello on the stairs.', 'Label each fact', 'Worried view', 'Calm view', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (970302, 1, 1, 'The neighbour dislikes Tom.', 1, 0),
    (970302, 1, 2, 'Tom did something wrong.', 1, 0),
    (970302, 1, 3, 'They will never be friends.', 1, 0),
    (970302, 2, 4, 'The neighbour was in a hurry.', 0, 0),
    (970302, 2, 5, 'Tom can say hello first.', 0, 0),
    (970302, 2, 6, 'They only met once.', 0, 0),
    (970302, 3, 7, 'Avoid the neighbour', 0, 1),
    (970302, 3, 8, 'Say hello next time', 0, 2),
    (970302, 3, 9, 'Move away', 0, 0),
    (970302, 3, 10, 'Complain', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (970303, 9703, 1, 1, 3, 'How can Lina feel tonight?', 'Lina''s manager asked to see her tomorrow.', 'Label each fact', 'Worried view', 'Calm view', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (970303, 1, 1, 'Lina will lose her job.', 1, 0),
    (970303, 1, 2, 'She made a big mistake.', 1, 0),
    (970303, 1, 3, 'The manager is angry.', 1, 0),
    (970303, 2, 4, 'Managers meet staff often.', 0, 0),
    (970303, 2, 5, 'It may be good news.', 0, 0),
    (970303, 2, 6, 'Lina can ask what it is about.', 0, 0),
    (970303, 3, 7, 'Afraid', 0, 1),
    (970303, 3, 8, 'Curious', 0, 2),
    (970303, 3, 9, 'Angry', 0, 0),
    (970303, 3, 10, 'Bored', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (970311, 9703, 1, 2, 1, 'How can Lina feel tonight?', 'Lina''s manager asked to see her tomorrow.', 'Label each fact', 'Worried view', 'Calm view', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (970311, 1, 1, 'Lina will lose her job.', 1, 0),
    (970311, 1, 2, 'She made a big mistake.', 1, 0),
    (970311, 1, 3, 'The manager is angry.', 1, 0),
    (970311, 2, 4, 'Managers meet staff often.', 0, 0),
    (970311, 2, 5, 'It may be good news.', 0, 0),
    (970311, 2, 6, 'Lina can ask what it is about.', 0, 0),
    (970311, 3, 7, 'Afraid', 0, 1),
    (970311, 3, 8, 'Curious', 0, 2),
    (970311, 3, 9, 'Angry', 0, 0),
    (970311, 3, 10, 'Bored', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (970312, 9703, 1, 2, 2, 'What should Tom do?', 'Tom''s new neighbour did not say hello on the stairs.', 'Label each fact', 'Worried view', 'Calm view', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (970312, 1, 1, 'The neighbour dislikes Tom.', 1, 0),
    (970312, 1, 2, 'Tom did something wrong.', 1, 0),
    (970312, 1, 3, 'They will never be friends.', 1, 0),
    (970312, 2, 4, 'The neighbour was in a hurry.', 0, 0),
    (970312, 2, 5, 'Tom can say hello first.', 0, 0),
    (970312, 2, 6, 'They only met once.', 0, 0),
    (970312, 3, 7, 'Avoid the neighbour', 0, 1),
    (970312, 3, 8, 'Say hello next time', 0, 2),
    (970312, 3, 9, 'Move away', 0, 0),
    (970312, 3, 10, 'Complain', 0, 0);
INSERT INTO game_items (item_id, action_id, level_no, set_no, seq, question, story, label, concept1, concept2, value) VALUES (970313, 9703, 1, 2, 3, 'How will the talk go?', 'Mia spilled coffee on her notes just before a talk.', 'Label each fact', 'Worried view', 'Calm view', 0);
INSERT INTO game_item_options (item_id, concept_no, seq, text, option_type, is_answer) VALUES
    (970313, 1, 1, 'The talk is ruined.', 1, 0),
    (970313, 1, 2, 'Everyone saw it.', 1, 0),
    (970313, 1, 3, 'Mia is clumsy.', 1, 0),
    (970313, 2, 4, 'Mia can speak without notes.', 0, 0),
    (970313, 2, 5, 'Coffee dries.', 0, 0),
    (970313, 2, 6, 'Mia knows the topic.', 0, 0),
    (970313, 3, 7, 'Badly', 0, 1),
    (970313, 3, 8, 'Fine', 0, 2),
    (970313, 3, 9, 'It will be cancelled', 0, 0),
    (970313, 3, 10, 'Nobody will come', 0, 0);

-- The advisor (4115) and baker (6104) scenes.
INSERT INTO advisor_scenes VALUES (4115, 0, 1, 0, 0);
INSERT INTO advisor_scene_lines VALUES (4115, 0, 1, 101, 0, 0, '4115_0_1_101', 'Welcome to my court. Each day my counsellors bring me their advice.');
INSERT INTO advisor_scene_lines VALUES (4115, 0, 2, 101, 0, 0, '4115_0_2_101', 'Listen to both of them, then tell me whose advice I should follow.');
INSERT INTO advisor_scenes VALUES (4115, 1, 3, 102, 3);
INSERT INTO advisor_scene_lines VALUES (4115, 1, 1, 101, 102, 0, '4115_1_1_101', 'The river has flooded the lower fields. What should we do first?');
INSERT INTO advisor_scene_lines VALUES (4115, 1, 2, 102, 101, 0, '4115_1_2_102', 'Ask the farmers what they need, then send help where the damage is worst.');
INSERT INTO advisor_scene_lines VALUES (4115, 1, 3, 103, 101, 0, '4115_1_3_103', 'Blame is the first thing to settle. Find out whose fault the flood was.');
INSERT INTO advisor_scene_lines VALUES (4115, 1, 4, 101, 0, 0, '4115_1_4_101', 'The farmers are waiting. I will follow the advice that helps them most.');
INSERT INTO advisor_scenes VALUES (4115, 2, 3, 103, 3);
INSERT INTO advisor_scene_lines VALUES (4115, 2, 1, 101, 103, 0, '4115_2_1_101', 'Two merchants are quarrelling over a debt. How should I judge?');
INSERT INTO advisor_scene_lines VALUES (4115, 2, 2, 102, 101, 0, '4115_2_2_102', 'Decide quickly for the richer one, so the market stays calm.');
INSERT INTO advisor_scene_lines VALUES (4115, 2, 3, 103, 101, 0, '4115_2_3_103', 'Hear both of them fully before you decide, and check the written record.');
INSERT INTO advisor_scene_lines VALUES (4115, 2, 4, 101, 0, 0, '4115_2_4_101', 'A fair judgement matters more than a quick one.');
INSERT INTO advisor_scenes VALUES (4115, 3, 2, 0, 0);
INSERT INTO advisor_scene_lines VALUES (4115, 3, 1, 101, 0, 0, '4115_3_1_101', 'You have helped me weigh every piece of advice. Thank you.');
INSERT INTO advisor_scene_lines VALUES (4115, 3, 2, 101, 0, 0, '4115_3_2_101', 'Come back tomorrow; the court will have new questions.');
INSERT INTO advisor_scenes VALUES (6104, 0, 1, 0, 0);
INSERT INTO advisor_scene_lines VALUES (6104, 0, 1, 202, 0, 0, '6104_0_1_202', 'Our bakery opens today, and everyone has an opinion about how to run it.');
INSERT INTO advisor_scene_lines VALUES (6104, 0, 2, 202, 0, 0, '6104_0_2_202', 'Help us decide whose advice to take.');
INSERT INTO advisor_scenes VALUES (6104, 1, 3, 204, 3);
INSERT INTO advisor_scene_lines VALUES (6104, 1, 1, 201, 202, 0, '6104_1_1_201', 'The bread did not rise this morning. What went wrong?');
INSERT INTO advisor_scene_lines VALUES (6104, 1, 2, 203, 201, 0, '6104_1_2_203', 'Bakers always have bad days. Do not think about it.');
INSERT INTO advisor_scene_lines VALUES (6104, 1, 3, 204, 201, 0, '6104_1_3_204', 'Check the yeast and the warmth of the room, then bake one test loaf.');
INSERT INTO advisor_scene_lines VALUES (6104, 1, 4, 202, 0, 0, '6104_1_4_202', 'We will take the advice that finds the cause.');
INSERT INTO advisor_scenes VALUES (6104, 2, 2, 0, 0);
INSERT INTO advisor_scene_lines VALUES (6104, 2, 1, 202, 0, 0, '6104_2_1_202', 'The first week went well. Thank you for your help.');
INSERT INTO advisor_scene_lines VALUES (6104, 2, 2, 202, 0, 0, '6104_2_2_202', 'Come back soon for fresh bread.');
INSERT INTO advisor_line_mouth
    SELECT l.content_id, l.scene_id, l.sequence_id, m.n, m.t, m.pos FROM advisor_scene_lines l,
        (SELECT 1 AS n, 0.0 AS t, 1 AS pos UNION ALL SELECT 2, 0.15, 4 UNION ALL SELECT 3, 0.3, 7
         UNION ALL SELECT 4, 0.5, 0) m;

-- The kinds a fact can be named as in the table-top facts games (LifeGameFactsGame.FactOptions).
CREATE TABLE fact_types (
    type_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);
INSERT INTO fact_types VALUES (0, 'What happened'), (1, 'A thought about it');
