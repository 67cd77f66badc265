/*
 * Decodes a system configuration list into a map from config key to an MB13012 holding that key,
 * its value and its comment. Each record is read as a boolean, key string, value string, another
 * boolean and comment string. Both booleans are read only to move past them. Nothing is written.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载系统配置信息
 *
 */
public class MB13012 extends BaseWebTraderField {

    /**
     * 配置名
     */
    String configKey;

    /**
     * 配置值
     */
    String configValue;

    /**
     * 说明
     */
    String comment;

    Map<String, MB13012> sysConfigs = new HashMap<String, MB13012>();

    @Override
    protected void readCommandBody() {

        for (int i = 0, count = readShort(); i < count; i++) {
            MB13012 data = new MB13012();

            readBoolean();
            data.setConfigKey(readString());
            data.setConfigValue(readString());
            readBoolean();
            data.setComment(readString());

            // HashMap.put makes a repeated key replace the earlier record, so the map keeps the
            // last one read for each key.
            sysConfigs.put(data.getConfigKey(), data);
        }
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 13012;
    }

    public Map<String, MB13012> getSysConfigs() {
        return sysConfigs;
    }

    public void setSysConfigs(Map<String, MB13012> sysConfigs) {
        this.sysConfigs = sysConfigs;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


}
