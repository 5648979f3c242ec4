-- Brain-game habits of the seeded traits (every branch of SelectedHabitActivity's start is
-- reachable from a trait's habits). Ids are the ones AppDescriptionOfActionsActivity.startGame routes,
-- one for each game screen. INSERT OR IGNORE: where a game area's own file (sorted before this one)
-- already defines an action, its row stands. Sub-types are LifeLiteral's action groups.
INSERT OR IGNORE INTO action_names (action_id, action_group_id, display_name, action_type, action_subtype, unit_id,
                                    info_file, can_be_logged, recommended_value) VALUES
    (4101, 14, 'Facts game', 5, 14, 16, 'info_brain_game', 0, 3),
    (4102, 15, 'Selection game', 5, 15, 16, 'info_brain_game', 0, 3),
    (4103, 11, 'New memory game', 5, 11, 16, 'info_brain_game', 0, 3),
    (4104, 504, 'Espresso game', 5, 504, 16, 'info_brain_game', 0, 3),
    (4105, 513, 'Clipboard concept game', 5, 513, 16, 'info_brain_game', 0, 3),
    (4106, 507, 'Learning game', 5, 507, 16, 'info_brain_game', 0, 3),
    (4107, 508, 'Crossword', 5, 508, 16, 'info_brain_game', 0, 3),
    (4112, 509, 'Clipboard game', 5, 509, 16, 'info_brain_game', 0, 3),
    (4115, 521, 'Advisor game', 5, 521, 16, 'info_brain_game', 0, 3),
    (4307, 11, 'Word game', 5, 11, 16, 'info_brain_game', 0, 3),
    (4308, 11, 'Climber game', 5, 11, 16, 'info_brain_game', 0, 3),
    (4404, 11, 'Rocket game', 5, 11, 16, 'info_brain_game', 0, 3),
    (4405, 11, 'Pirates game', 5, 11, 16, 'info_brain_game', 0, 3),
    (4505, 516, 'Concept selection game', 5, 516, 16, 'info_brain_game', 0, 3),
    (4506, 515, 'Concept facts game', 5, 515, 16, 'info_brain_game', 0, 3),
    (4512, 11, 'Card game', 5, 11, 16, 'info_brain_game', 0, 3),
    (4513, 11, 'Bicycle game', 5, 11, 16, 'info_brain_game', 0, 3),
    (4701, 14, 'Table-top game', 5, 14, 16, 'info_brain_game', 0, 3),
    (6103, 505, 'Bias modification game', 5, 505, 16, 'info_brain_game', 0, 3),
    (6104, 522, 'Baker game', 5, 522, 16, 'info_brain_game', 0, 3),
    (8116, 506, 'Weighing scale game', 5, 506, 16, 'info_brain_game', 0, 3),
    (9102, 516, 'Selection concept game', 5, 516, 16, 'info_brain_game', 0, 3),
    (10106, 11, 'Social cognition game', 5, 11, 16, 'info_brain_game', 0, 3),
    (73102, 11, 'Connect', 5, 11, 16, 'info_brain_game', 0, 3),
    (73103, 11, 'Associate', 5, 11, 16, 'info_brain_game', 0, 3),
    (73104, 519, 'Recollect your creative work', 5, 519, 16, 'info_brain_game', 0, 3),
    (73106, 11, 'Construct', 5, 11, 16, 'info_brain_game', 0, 3);

INSERT OR IGNORE INTO trait_actions (objective_id, action_id, slno, habit_order) VALUES
    (4, 4101, 1, 101), (4, 4102, 1, 102), (4, 4103, 1, 103), (4, 4104, 1, 104), (4, 4105, 1, 105),
    (4, 4106, 1, 106), (4, 4107, 1, 107), (4, 4112, 1, 112), (4, 4115, 1, 115), (4, 4307, 1, 307),
    (4, 4308, 1, 308), (4, 4404, 1, 404), (4, 4405, 1, 405), (4, 4505, 1, 505), (4, 4506, 1, 506),
    (4, 4512, 1, 512), (4, 4513, 1, 513), (4, 4701, 1, 701), (6, 6103, 1, 103), (6, 6104, 1, 104),
    (8, 8116, 1, 116), (9, 9102, 1, 102), (10, 10106, 1, 106), (73, 73102, 1, 102), (73, 73103, 1, 103),
    (73, 73104, 1, 104), (73, 73106, 1, 106);
