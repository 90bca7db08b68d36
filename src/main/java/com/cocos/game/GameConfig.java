/*
 * Holds one per-instance setting, the channel id, which starts at zero.
 */
package com.cocos.game;

public class GameConfig {
    // 渠道id，由getChannelID()返回给脚本
    public int channelID = 0;
}
