/*
 * Plain holder for one logged run read by PreviouseLog.getLogDatesArray: timestamp, user constant
 * id, status and log id.
 */
package dharma.dynamic_uix.prelog;

public class UserLogDate {
    public String logTimestamp;
    public int userConstantId;
    public int logStatus;
    public int logId;

    public UserLogDate(String log_stamp, int user_const_id, int log_status, int log_id) {
        this.logTimestamp = log_stamp;
        this.userConstantId = user_const_id;
        this.logStatus = log_status;
        this.logId = log_id;
    }
}
