-- The table DBWriter inserts into: one row per entry, one column per LogEntry field.
CREATE TABLE IF NOT EXISTS log_entries (
    log_level VARCHAR(64),
    client_id VARCHAR(255),
    process_name VARCHAR(255),
    log_details TEXT
);
