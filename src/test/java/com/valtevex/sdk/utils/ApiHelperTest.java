/*
 * Unit tests for ApiHelper's parsing of HTTP responses into Gson objects, its URL-encoded form
 * building, and StringUtils.Join. Each response is a real HttpClient BasicHttpResponse, so the
 * helpers read an actual entity stream.
 */
package com.valtevex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

public class ApiHelperTest {

    /**
     * Builds a 200 response whose body is encoded as UTF-8, so non-ASCII text in the body tests
     * that getResult decodes the bytes correctly.
     */
    private static BasicHttpResponse response(String body) throws Exception {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new StringEntity(body, "UTF-8"));
        return response;
    }

    @Test
    public void getResultParsesAnObjectAndGetJsonResultTakesItsReturn() throws Exception {
        JsonObject result = ApiHelper.getResult(response("{\"return\":{\"name\":\"تاکسی\"}}"));
        assertEquals("تاکسی", ApiHelper.getJsonResult(result).get("name").getAsString());
        assertNull(ApiHelper.getJsonResult(new JsonObject()));
    }

    @Test
    public void getResultGivesNullForABodyThatIsNotAnObject() throws Exception {
        // A JSON array and unparseable text both give null instead of an exception.
        assertNull(ApiHelper.getResult(response("[1,2]")));
        assertNull(ApiHelper.getResult(response("not json {")));
    }

    @Test
    public void createParamsEncodesPairsAndSkipsNullValues() throws Exception {
        // The null value drops its whole pair, the space becomes "+", and the integer 5 is written
        // as "5". An odd number of arguments gives null.
        UrlEncodedFormEntity entity = ApiHelper.createParams("mobile", "0912 123", "code", null, "n", 5);
        assertEquals("mobile=0912+123&n=5", IOUtils.toString(entity.getContent(), "UTF-8"));
        assertNull(ApiHelper.createParams("odd"));
    }

    @Test
    public void joinPutsTheSeparatorBetweenItemsAndDropsOneTrailingComma() {
        assertEquals("1,2,3", StringUtils.Join(",", new Object[]{1, 2, 3}));
        assertEquals("a;b;", StringUtils.Join(";", new Object[]{"a", "b"}));
        assertEquals("", StringUtils.Join(",", null));
    }
}
