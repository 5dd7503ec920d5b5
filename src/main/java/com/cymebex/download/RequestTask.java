/*
 * Performs one server round trip for a RequestData and records the outcome on it. doRequest
 * encodes params according to config.type, frames them with the code and session id, posts the
 * bytes to the provider's server URL and parses the reply packet. Header status 0 leads to JSON
 * decoding into the type resolved from the callback's generic argument. Other statuses and
 * exceptions set failed and a ResultCode instead.
 */
package com.cymebex.download;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

class RequestTask extends BaseTask {

    @Override
    protected void doRequest(Context context, String sessionId, final RequestData config, HashMap params, int code, final ResultCallback callback) {
        RequestParams reqParams = new RequestParams();
        final byte type = config.type;
        int status = 0;
        try {
            byte[] bytes = PacketCodec.encodePayload(context, params, type);
            bytes = PacketCodec.packRequest(bytes, type, code, sessionId);
            reqParams.setBody(new ByteArrayEntity(bytes));
            ResponseResult response = NetworkRequester.getInstance().post(context, ProviderManager.getProviderCenter().getServerUrl(context), reqParams, ResponseResult.class);
            Packet packet = PacketCodec.parsePacket(response.getBody());
            status = packet.header.status;
            switch (status) {
                case 0:
                    // With no body or no callback there is nothing to decode, so the request
                    // counts as successful and result stays null.
                    if (packet.body != null && callback != null) {
                        String json = new String(packet.body, "utf-8");
                        try {
                            // A body that parses as a JSONObject is re-serialized; anything else,
                            // such as a JSON array, passes on unchanged.
                            JSONObject jsonObject = new JSONObject(json);
                            json = jsonObject.toString();
                        } catch (Exception e) {

                        }

                        Type resultType = ApiClient.resolveResponseType(callback);
                        try {
                            Object result = JsonParser.fromJson(json, resultType);
                            if (result != null) {
                                config.result = result;
                                config.status = ResultCode.SUCCEED;
                            } else {
                                config.status = ResultCode.DECODE_ERROR;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            config.status = ResultCode.DECODE_ERROR;
                        }
                    } else {
                        config.failed = false;
                        config.status = ResultCode.SUCCEED;
                    }
                    break;
                case 2:
                    // Status 2 clears this session id and sets failed but leaves status untouched,
                    // so it keeps its earlier value, UNKNOWN by default.
                    config.failed = true;
                    ProviderManager.getSessionApi().clearSession(sessionId);
                    break;
                default:
                    config.status = ResultCode.getInstance(status);
                    config.failed = true;
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            config.failed = true;
            config.status = ResultCode.SERVER_ERROR;
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            config.failed = true;
            config.status = ResultCode.ENCODE_ERROR;
        } catch (NetworkException e) {
            e.printStackTrace();
            config.failed = true;
            config.status = ResultCode.NET_DISCONNECT;
        } catch (ServiceException e) {
            e.printStackTrace();
            config.failed = true;
            config.status = ResultCode.DECODE_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            config.failed = true;
            config.status = ResultCode.NET_ERROR;
        }

    }

}
