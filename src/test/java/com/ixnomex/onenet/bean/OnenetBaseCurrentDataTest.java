/*
 * Checks that a data-point push read as JSON binds into OnenetBaseCurrentData and writes back out,
 * and that the compact system-time pattern in OnenetConstant parses a plain run of digits.
 */
package com.ixnomex.onenet.bean;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixnomex.onenet.constant.OnenetConstant;
import com.ixnomex.onenet.constant.OnenetType;

import java.time.LocalDateTime;

import org.junit.Test;

public class OnenetBaseCurrentDataTest
{
    /**
     * With unknown properties allowed, any JSON field the bean does not declare is skipped instead
     * of failing the bind.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Test
    public void dataPointMessageIsBound() throws Exception
    {
        JsonNode message = mapper.readTree(
                "{\"type\":1,\"dev_id\":2016617,\"ds_id\":\"temp\",\"at\":1466133706841,\"value\":42}");
        assertEquals(OnenetType.DEVICE_UPLOAD_DATA_POINT, message.get("type").asInt());

        OnenetBaseCurrentData<?> data = mapper.treeToValue(message, OnenetBaseCurrentData.class);
        // dev_id and at arrive as JSON numbers but are read back as their digit strings, while
        // value stays the Integer 42.
        assertEquals("2016617", data.getDevId());
        assertEquals("temp", data.getDsId());
        assertEquals("1466133706841", data.getAt());
        assertEquals(42, data.getValue());

        // Writing the bean back uses camelCase names, not the snake_case keys it was read from.
        JsonNode written = mapper.valueToTree(data);
        assertEquals("2016617", written.get("devId").asText());
        assertEquals("temp", written.get("dsId").asText());
    }

    @Test
    public void systemTimeIsParsed()
    {
        assertEquals(LocalDateTime.of(2026, 12, 18, 9, 30, 5),
                LocalDateTime.parse("20261218093005", OnenetConstant.VC_DATE_TIME_FORMATTER));
    }
}
