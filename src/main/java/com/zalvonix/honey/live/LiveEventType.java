package com.zalvonix.honey.live;

/**
 * 直播室事件类型
 * <p>
 * 组织事件类型常数
 */
public enum LiveEventType {
    /**
     * Event codes are 100 to 102, one per enum value.
     */
    EN_ENTER_ROOM_TRUE(100), //加入房间成功
    EN_ENTER_ROOM_FALSE(101), //加入房间失败
    EN_LEAVE_ROOM(102); //离开房间
    /**
     * Numeric code returned by getId.
     */
    private int _id = 0;

    LiveEventType(int id) {
        _id = id;
    }

    /**
     * 返回当前事件类型的id
     *
     * @return 事件类型id
     */
    public int getId() {
        return _id;
    }

}
