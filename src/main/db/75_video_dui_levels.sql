-- The levels of the gradual exposure actions (after 70_games.sql, which makes game_levels). Each level
-- opens the action's DUI screens; the level names are the ones PhysicalLogActivity knows.
INSERT INTO game_levels (action_id, level_no, level_name, level_type) VALUES
    (2901, 1, 'Guided Imagery', 1), (2901, 2, 'Focused Observation', 1),
    (51901, 1, 'Guided Imagery', 1), (51901, 2, 'Focused Observation', 1);
