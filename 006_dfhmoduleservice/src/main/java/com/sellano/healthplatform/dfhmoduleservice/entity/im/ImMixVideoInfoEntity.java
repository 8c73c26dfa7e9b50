/*
 * Holds one row of the im_mix_video_info table as a mutable MyBatis-Plus entity. Each column value
 * is a private field with a plain getter and setter, and the class adds value-based equals,
 * hashCode and toString over those fields. Nothing here reads or writes the database itself.
 * Callers fill the fields through setters and pass the object to the persistence layer, or receive
 * it already filled. equals and hashCode both read the same twenty fields through the getters,
 * which keeps the two consistent. Neither of them looks at state held by BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

@TableName("im_mix_video_info")
public class ImMixVideoInfoEntity extends BaseEntity{
    /**
     * A boxed Long, unlike the long timestamps below, so a missing order id stays null instead of
     * becoming 0. equals and hashCode treat null as its own distinct value.
     */
    private Long onlineOrderId;
    private String roomId;
    /**
     * eventTs, eventMsTs, startTimeStamp and endTimeStamp are primitive longs. A new object
     * therefore holds 0 in each, and an unset value cannot be told apart from a stored 0.
     */
    private long eventTs;
    private long eventMsTs;
    private String userId;
    private String taskId;
    /**
     * A primitive int that defaults to 0 on a new object. hashCode adds it to the running total as
     * it is, without the high/low folding used for the longs.
     */
    private int status;
    private String trackType;
    private String mediaId;
    private String fileId;
    private String videoUrl;
    private String cacheFile;
    private long startTimeStamp;
    private long endTimeStamp;
    private String startAppCode;
    private String startUserId;
    /**
     * Kept as a String, so equals compares the text exactly: "60" and "60.0" count as different
     * durations.
     */
    private String videoDuration;
    private String mixReturn;
    private String callBackInfo;
    private String callBackInfoTwo;

    public Long getOnlineOrderId() {
        return onlineOrderId;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getEventTs() {
        return eventTs;
    }

    public long getEventMsTs() {
        return eventMsTs;
    }

    public String getUserId() {
        return userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public String getTrackType() {
        return trackType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCacheFile() {
        return cacheFile;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public String getStartAppCode() {
        return startAppCode;
    }

    public String getStartUserId() {
        return startUserId;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getMixReturn() {
        return mixReturn;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public String getCallBackInfoTwo() {
        return callBackInfoTwo;
    }

    public void setOnlineOrderId(final Long onlineOrderId) {
        this.onlineOrderId = onlineOrderId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public void setEventTs(final long eventTs) {
        this.eventTs = eventTs;
    }

    public void setEventMsTs(final long eventMsTs) {
        this.eventMsTs = eventMsTs;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setTrackType(final String trackType) {
        this.trackType = trackType;
    }

    public void setMediaId(final String mediaId) {
        this.mediaId = mediaId;
    }

    public void setFileId(final String fileId) {
        this.fileId = fileId;
    }

    public void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCacheFile(final String cacheFile) {
        this.cacheFile = cacheFile;
    }

    public void setStartTimeStamp(final long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setEndTimeStamp(final long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setStartAppCode(final String startAppCode) {
        this.startAppCode = startAppCode;
    }

    public void setStartUserId(final String startUserId) {
        this.startUserId = startUserId;
    }

    public void setVideoDuration(final String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setMixReturn(final String mixReturn) {
        this.mixReturn = mixReturn;
    }

    public void setCallBackInfo(final String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setCallBackInfoTwo(final String callBackInfoTwo) {
        this.callBackInfoTwo = callBackInfoTwo;
    }

    /**
     * Two objects are equal only when all twenty fields match. Fields of BaseEntity are not
     * compared, so two rows that differ only in inherited state compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ImMixVideoInfoEntity)) return false;
        final ImMixVideoInfoEntity other = (ImMixVideoInfoEntity) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // to require its own type then refuses equality with a plain instance from either side,
        // which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // The five primitive fields are compared with != first. These checks need no null handling
        // and can end the comparison before any object equals runs.
        if (this.getEventTs() != other.getEventTs()) return false;
        if (this.getEventMsTs() != other.getEventMsTs()) return false;
        if (this.getStatus() != other.getStatus()) return false;
        if (this.getStartTimeStamp() != other.getStartTimeStamp()) return false;
        if (this.getEndTimeStamp() != other.getEndTimeStamp()) return false;
        // From here on, each reference field uses the same null-safe test. Two nulls match, a null
        // against a value fails, and otherwise the value's own equals decides.
        final Object this$onlineOrderId = this.getOnlineOrderId();
        final Object other$onlineOrderId = other.getOnlineOrderId();
        if (this$onlineOrderId == null ? other$onlineOrderId != null : !this$onlineOrderId.equals(other$onlineOrderId))
            return false;
        final Object this$roomId = this.getRoomId();
        final Object other$roomId = other.getRoomId();
        if (this$roomId == null ? other$roomId != null : !this$roomId.equals(other$roomId)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$trackType = this.getTrackType();
        final Object other$trackType = other.getTrackType();
        if (this$trackType == null ? other$trackType != null : !this$trackType.equals(other$trackType)) return false;
        final Object this$mediaId = this.getMediaId();
        final Object other$mediaId = other.getMediaId();
        if (this$mediaId == null ? other$mediaId != null : !this$mediaId.equals(other$mediaId)) return false;
        final Object this$fileId = this.getFileId();
        final Object other$fileId = other.getFileId();
        if (this$fileId == null ? other$fileId != null : !this$fileId.equals(other$fileId)) return false;
        final Object this$videoUrl = this.getVideoUrl();
        final Object other$videoUrl = other.getVideoUrl();
        if (this$videoUrl == null ? other$videoUrl != null : !this$videoUrl.equals(other$videoUrl)) return false;
        final Object this$cacheFile = this.getCacheFile();
        final Object other$cacheFile = other.getCacheFile();
        if (this$cacheFile == null ? other$cacheFile != null : !this$cacheFile.equals(other$cacheFile)) return false;
        final Object this$startAppCode = this.getStartAppCode();
        final Object other$startAppCode = other.getStartAppCode();
        if (this$startAppCode == null ? other$startAppCode != null : !this$startAppCode.equals(other$startAppCode))
            return false;
        final Object this$startUserId = this.getStartUserId();
        final Object other$startUserId = other.getStartUserId();
        if (this$startUserId == null ? other$startUserId != null : !this$startUserId.equals(other$startUserId))
            return false;
        final Object this$videoDuration = this.getVideoDuration();
        final Object other$videoDuration = other.getVideoDuration();
        if (this$videoDuration == null ? other$videoDuration != null : !this$videoDuration.equals(other$videoDuration))
            return false;
        final Object this$mixReturn = this.getMixReturn();
        final Object other$mixReturn = other.getMixReturn();
        if (this$mixReturn == null ? other$mixReturn != null : !this$mixReturn.equals(other$mixReturn)) return false;
        final Object this$callBackInfo = this.getCallBackInfo();
        final Object other$callBackInfo = other.getCallBackInfo();
        if (this$callBackInfo == null ? other$callBackInfo != null : !this$callBackInfo.equals(other$callBackInfo))
            return false;
        final Object this$callBackInfoTwo = this.getCallBackInfoTwo();
        final Object other$callBackInfoTwo = other.getCallBackInfoTwo();
        if (this$callBackInfoTwo == null ? other$callBackInfoTwo != null : !this$callBackInfoTwo.equals(other$callBackInfoTwo))
            return false;
        return true;
    }

    /**
     * Hook called by equals on the other object. It returns true for this class and any subclass,
     * and overriding it in a subclass narrows which objects equals accepts.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ImMixVideoInfoEntity;
    }

    /**
     * Combines the same twenty fields in the same order as equals: start at 1, then for each field
     * multiply by 59 and add its part. Equal objects therefore always get equal hashes, and int
     * overflow simply wraps. Every field is mutable and feeds the hash. Changing one after the
     * object is put in a HashSet, or used as a HashMap key, leaves it filed under the old hash, so
     * lookups stop finding it.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $eventTs = this.getEventTs();
        // Folds a long into an int by XOR-ing its high 32 bits onto its low 32 bits. eventTs = 5
        // gives 5, so this step yields 1*59+5 = 64. eventTs = 1L<<32 gives 1 ^ 0x100000000, which
        // becomes 1 after the int cast.
        result = result * PRIME + (int) ($eventTs >>> 32 ^ $eventTs);
        final long $eventMsTs = this.getEventMsTs();
        result = result * PRIME + (int) ($eventMsTs >>> 32 ^ $eventMsTs);
        result = result * PRIME + this.getStatus();
        final long $startTimeStamp = this.getStartTimeStamp();
        result = result * PRIME + (int) ($startTimeStamp >>> 32 ^ $startTimeStamp);
        final long $endTimeStamp = this.getEndTimeStamp();
        result = result * PRIME + (int) ($endTimeStamp >>> 32 ^ $endTimeStamp);
        final Object $onlineOrderId = this.getOnlineOrderId();
        // A null reference adds the fixed 43 instead of calling hashCode. A value whose own hash
        // is 43 collides with null here, but equals still tells the two apart.
        result = result * PRIME + ($onlineOrderId == null ? 43 : $onlineOrderId.hashCode());
        final Object $roomId = this.getRoomId();
        result = result * PRIME + ($roomId == null ? 43 : $roomId.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $trackType = this.getTrackType();
        result = result * PRIME + ($trackType == null ? 43 : $trackType.hashCode());
        final Object $mediaId = this.getMediaId();
        result = result * PRIME + ($mediaId == null ? 43 : $mediaId.hashCode());
        final Object $fileId = this.getFileId();
        result = result * PRIME + ($fileId == null ? 43 : $fileId.hashCode());
        final Object $videoUrl = this.getVideoUrl();
        result = result * PRIME + ($videoUrl == null ? 43 : $videoUrl.hashCode());
        final Object $cacheFile = this.getCacheFile();
        result = result * PRIME + ($cacheFile == null ? 43 : $cacheFile.hashCode());
        final Object $startAppCode = this.getStartAppCode();
        result = result * PRIME + ($startAppCode == null ? 43 : $startAppCode.hashCode());
        final Object $startUserId = this.getStartUserId();
        result = result * PRIME + ($startUserId == null ? 43 : $startUserId.hashCode());
        final Object $videoDuration = this.getVideoDuration();
        result = result * PRIME + ($videoDuration == null ? 43 : $videoDuration.hashCode());
        final Object $mixReturn = this.getMixReturn();
        result = result * PRIME + ($mixReturn == null ? 43 : $mixReturn.hashCode());
        final Object $callBackInfo = this.getCallBackInfo();
        result = result * PRIME + ($callBackInfo == null ? 43 : $callBackInfo.hashCode());
        final Object $callBackInfoTwo = this.getCallBackInfoTwo();
        result = result * PRIME + ($callBackInfoTwo == null ? 43 : $callBackInfoTwo.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order as name=value. Null references print as null, and
     * String values appear unquoted and in full.
     */
    @Override
    public String toString() {
        return "ImMixVideoInfoEntity(onlineOrderId=" + this.getOnlineOrderId() + ", roomId=" + this.getRoomId() + ", eventTs=" + this.getEventTs() + ", eventMsTs=" + this.getEventMsTs() + ", userId=" + this.getUserId() + ", taskId=" + this.getTaskId() + ", status=" + this.getStatus() + ", trackType=" + this.getTrackType() + ", mediaId=" + this.getMediaId() + ", fileId=" + this.getFileId() + ", videoUrl=" + this.getVideoUrl() + ", cacheFile=" + this.getCacheFile() + ", startTimeStamp=" + this.getStartTimeStamp() + ", endTimeStamp=" + this.getEndTimeStamp() + ", startAppCode=" + this.getStartAppCode() + ", startUserId=" + this.getStartUserId() + ", videoDuration=" + this.getVideoDuration() + ", mixReturn=" + this.getMixReturn() + ", callBackInfo=" + this.getCallBackInfo() + ", callBackInfoTwo=" + this.getCallBackInfoTwo() + ")";
    }
}
