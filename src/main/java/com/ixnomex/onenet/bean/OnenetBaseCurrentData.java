/*
 * Holds one data point: a device id, a data stream id, a time string and a value of any type.
 * Jackson reads the ids from snake_case keys and writes them under camelCase names.
 */
package com.ixnomex.onenet.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OnenetBaseCurrentData<T> implements IOnenetCurrentData
{
    private String devId;
    private String dsId;
    private String at;
    private T value;

    @JsonProperty("devId")
    public String getDevId()
    {
        return devId;
    }

    /**
     * Setters bind the snake_case JSON keys and getters emit camelCase, so input containing
     * "dev_id" serialises back out as "devId".
     */
    @JsonProperty("dev_id")
    public void setDevId(String devId)
    {
        this.devId = devId;
    }

    @JsonProperty("dsId")
    public String getDsId()
    {
        return dsId;
    }

    @JsonProperty("ds_id")
    public void setDsId(String dsId)
    {
        this.dsId = dsId;
    }

    public String getAt()
    {
        return at;
    }

    public void setAt(String at)
    {
        this.at = at;
    }

    public T getValue()
    {
        return value;
    }

    public void setValue(T value)
    {
        this.value = value;
    }
}
