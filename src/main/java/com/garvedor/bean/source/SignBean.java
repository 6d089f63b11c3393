/*
 * Describes one sign of a course and maps it to the "sign" table through OrmLite's annotations,
 * each @DatabaseField being a column that SignBeanDao's onCreate builds when the database is first
 * made. The sign-in and sign-out windows, the course's own start and end, the location, range and
 * device are read-only here, while the sign made, its server state and its score have setters so a
 * result can be put on the bean before it is stored.
 */
package com.garvedor.bean.source;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A teacher's sign of one course: its times ("HH:mm" on sourceDate), the classroom's device and
 * range, and the sign made. Parsed by gson from the server and stored by SignBeanDao.
 */
@DatabaseTable(tableName = "sign")
public class SignBean {

    /**
     * Primary key of the table: SignBeanDao.add's createOrUpdate finds the earlier row by this
     * value, so two signs with the same signPk keep only the last one stored.
     */
    @DatabaseField(id = true)
    private String signPk;
    @DatabaseField
    private String sourcePk;
    @DatabaseField
    private String sourceDate;
    @DatabaseField
    private String signinStart;
    @DatabaseField
    private String signinEnd;
    @DatabaseField
    private String signoutStart;
    @DatabaseField
    private String signoutEnd;
    @DatabaseField
    private String sourceStart;
    @DatabaseField
    private String sourceEnd;
    /**
     * Like every primitive field here, this reads as false or 0 when the server answer leaves it
     * out, so a 0 cannot be told apart from a missing value.
     */
    @DatabaseField
    private boolean leave;
    /**
     * Unlike the window fields, signinTime and signoutTime have setters, so the sign made can be
     * written onto a loaded bean before it is stored again.
     */
    @DatabaseField
    private String signinTime;
    @DatabaseField
    private String signoutTime;
    /**
     * Kept as strings, so they must be parsed into numbers before any distance is compared with
     * scope.
     */
    @DatabaseField
    private String latitude;
    @DatabaseField
    private String longitude;
    /**
     * 考勤范围，米
     */
    @DatabaseField
    private int scope;
    @DatabaseField
    private String pk_class_room;
    @DatabaseField
    private String deviceUUID;
    @DatabaseField
    private String deviceMac;
    @DatabaseField
    private String deviceServerData;
    /**
     * These two flags, like score, scoreDesc and refreshTime below, have setters but no getters
     * here; the row keeps them as columns.
     */
    @DatabaseField
    private boolean serverSignIn;
    @DatabaseField
    private boolean serverSignOut;
    @DatabaseField
    private int score;
    @DatabaseField
    private String scoreDesc;
    @DatabaseField
    private int signType;
    @DatabaseField
    private int signoutType;
    @DatabaseField
    private long refreshTime;
    @DatabaseField
    private int lesson_type;
    @DatabaseField
    private int lateLength;
    @DatabaseField
    private int leaveBeforeLength;

    public String getSignPk() {
        return signPk;
    }

    public String getSourcePk() {
        return sourcePk;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public String getSigninStart() {
        return signinStart;
    }

    public String getSignoutStart() {
        return signoutStart;
    }

    public String getSignoutEnd() {
        return signoutEnd;
    }

    public String getSourceStart() {
        return sourceStart;
    }

    public String getSourceEnd() {
        return sourceEnd;
    }

    public boolean isLeave() {
        return leave;
    }

    public String getSigninTime() {
        return signinTime;
    }

    public void setSigninTime(String signinTime) {
        this.signinTime = signinTime;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public void setSignoutTime(String signoutTime) {
        this.signoutTime = signoutTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getScope() {
        return scope;
    }

    public String getPk_class_room() {
        return pk_class_room;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceServerData() {
        return deviceServerData;
    }

    public void setServerSignIn(boolean serverSignIn) {
        this.serverSignIn = serverSignIn;
    }

    public void setServerSignOut(boolean serverSignOut) {
        this.serverSignOut = serverSignOut;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getSignoutType() {
        return signoutType;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getLesson_type() {
        return lesson_type;
    }

    public int getLateLength() {
        return lateLength;
    }

    public int getLeaveBeforeLength() {
        return leaveBeforeLength;
    }
}
