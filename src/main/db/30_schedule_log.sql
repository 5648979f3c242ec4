-- Schedule and log: the user's scheduled events and the weekdays they repeat on.
-- The log itself is the core table action_done. Timestamps are "yyyy-MM-dd HH:mm";
-- weekdays MONDAY = 0 ... SUNDAY = 6.

-- start_ts: the day the event was made (or last edited) at its start time; the time of day repeats
-- on every day of schedule_event_days. alert_ts: the reminder at the same distance before the start.
CREATE TABLE schedule_events (
    event_id INTEGER PRIMARY KEY AUTOINCREMENT,
    action_id INTEGER NOT NULL,
    start_ts TEXT NOT NULL,
    duration REAL NOT NULL DEFAULT 0,
    duration_unit INTEGER NOT NULL DEFAULT 16,
    is_alert INTEGER NOT NULL DEFAULT 0,
    alert_ts TEXT
);

CREATE TABLE schedule_event_days (
    event_id INTEGER NOT NULL REFERENCES schedule_events(event_id),
    week_day INTEGER NOT NULL CHECK (week_day BETWEEN 0 AND 6),
    PRIMARY KEY (event_id, week_day)
);

INSERT INTO user_data_tables VALUES ('schedule_events'), ('schedule_event_days');
