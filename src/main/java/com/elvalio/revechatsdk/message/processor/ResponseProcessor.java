/*
 * Entry point for raw JSON text from the chat server. Each call parses the text on a background
 * AsyncTask and routes every message by its integer type field to the matching processor in this
 * package, to WebRTCHandler, or to ConnectionManager. The payload may be one JSON object or an
 * array of objects, and both paths use the same type table. After each message that is handled
 * without an escaping exception, StateLogger records the current states. Exceptions are caught and
 * logged rather than thrown to the caller, which has already returned.
 */
package com.elvalio.revechatsdk.message.processor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.elvalio.revechatsdk.Utility.StateLogger;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.message.util.MessageFormatter;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import chat.message.BodyMessage;
import chat.message.DepartmentListMessage;
import chat.message.DepartmentStatusMessage;
import chat.message.ClosureMessage;
import chat.message.LoginResponse;
import chat.message.StatusMessage;
import chat.message.WidgetAttributeMessage;
import app.chat.signaling.ConversationMessage;
import app.util.text.TextHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public enum ResponseProcessor {
    INSTANCE;

    public WebRTCHandler conversationInfo = WebRTCHandler.INSTANCE;

    /**
     * Returns at once, and the work runs in doInBackground, so every processor below is called off
     * the main thread. With the platform's default executor, tasks from successive calls run one
     * after another in call order, which keeps messages in arrival order. The context is captured
     * by the task and is used only by the chat message branches.
     */
    @SuppressLint("StaticFieldLeak")
    public void processResponse(final Context context, String json) {

        // This is a raw AsyncTask: doInBackground ignores its parameters and reads json and
        // context from the enclosing call.
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                try {
                    // nextValue reads only the first JSON value to decide between object and
                    // array, and the matching constructor then parses the full text again. Any
                    // other top-level value, such as a bare string or number, matches neither
                    // branch and is ignored.
                    Object object = new JSONTokener(json).nextValue();
                    if (object instanceof JSONObject) {
                        JSONObject jsonObject = new JSONObject(json);

                        // response is the re-serialised object, and it, not the raw json, is what
                        // each message class is built from.
                        String response = jsonObject.toString();
                        // Ping acks (263) are left out of this error-level log and get a debug log
                        // in their own case instead. A missing or non-integer type makes getInt
                        // throw, and the outer catch logs that.
                        if(jsonObject.getInt("type")!=263)
                            Log.e("response", jsonObject.getInt("type") + "  " + jsonObject.toString());

                        // In cases without their own try, an exception escapes to the outer catch,
                        // which also skips the StateLogger call below. Cases with their own try
                        // log the failure and still reach it.
                        switch (jsonObject.getInt("type")) {
                            case 16: {
                                // login response
                                LoginResponse responseMessage = MessageFormatter.INSTANCE.fromJson(response, LoginResponse.class);

                                LoginResponseProcessor.INSTANCE.processLoginResponse(responseMessage);
                                // This is logged after processing, so the line appears only when
                                // login handling returned normally.
                                Log.d("ResponseProcessor", "LoginResponseMessage:" + responseMessage.toString());

                            }
                            break;
                            case 18: {
                                // text message
                                BodyMessage chatResponseMessage = MessageFormatter.INSTANCE.fromJson(response, BodyMessage.class);
                                // The body goes through decodeChatMessage before display, and the
                                // full response text is forwarded as the third argument. A null
                                // body throws at toString, and the outer catch logs it.
                                chatResponseMessage.body= decodeChatMessage(chatResponseMessage.body.toString());
                                ChatMessageProcessor.INSTANCE.processChatMessage(context, chatResponseMessage,response.toString());

                            }
                            break;
                            // Types 1919 and 117 share one branch. Unlike type 18, the body is
                            // forwarded without passing through decodeChatMessage.
                            case 1919:
                            case 117: {
                                // file message
                                BodyMessage uploadResponseMessage = MessageFormatter.INSTANCE.fromJson(response, BodyMessage.class);
                                ChatMessageProcessor.INSTANCE.processChatMessage(context,uploadResponseMessage,response.toString());

                            }
                            break;

                            case 256: {
                                //WebRTC Specific Response Messages
                                try {
                                    Log.d("ResponseProcessor", "CONVERSATION: " + response);
                                    ConversationMessage conversationResponseMessage = MessageFormatter.INSTANCE.fromJson(response, ConversationMessage.class);

                                    WebRTCHandler.INSTANCE.processConversationMessage(conversationResponseMessage);

                                } catch (Exception e) {
                                    Log.d("ResponseProcessor", "Error to parse conversation message: "+response);
                                    Log.d("ResponseProcessor", "Error to parse conversation message: "+e.toString());
                                }

                            }
                            break;

                            // The IQ handler gets the JSONObject itself rather than a mapped
                            // class, because it picks the target class from the keys present.
                            case 21: {
                                // IQ
                                IQProcessor.INSTANCE.processIQ(jsonObject);
                            }
                            break;

                            case 118: {
                                // typing notification
                                StatusMessage statusMessage = MessageFormatter.INSTANCE.fromJson(response, StatusMessage.class);
                                TypingNotificationProcessor.INSTANCE.processTypingNotification(statusMessage);

                            }
                            break;
                            case 3048: {
                                // department list
                                try {
                                    Log.d("ResponseProcessor", "dept. list message: " + response);
                                    // The text is parsed into a JSONObject and serialised again
                                    // before mapping. Malformed text fails here and is logged by
                                    // this case's own catch, so StateLogger still runs.
                                    JSONObject responseJson = new JSONObject(response);
                                    DepartmentListMessage deptlist = MessageFormatter.INSTANCE.fromJson(responseJson.toString(), DepartmentListMessage.class);
                                    DepartmentInfoProcessor.INSTANCE.processResponse(deptlist);
                                } catch (Exception e) {
                                    Log.d("ResponseProcessor", "DEPT_LIST: " + e);
                                }


                            }
                            break;
                            case 3049: {
                                // department status
                                try {
                                    Log.d("ResponseProcessor", "dept. status message: " + response);
                                    // Same parse-and-map sequence as the department list. Both
                                    // catches log under the DEPT_LIST label.
                                    JSONObject responseJson = new JSONObject(response);
                                    DepartmentStatusMessage deptStatus = MessageFormatter.INSTANCE.fromJson(responseJson.toString(), DepartmentStatusMessage.class);
                                    DepartmentInfoProcessor.INSTANCE.processResponse(deptStatus);
                                } catch (Exception e) {
                                    Log.d("ResponseProcessor", "DEPT_LIST: " + e);
                                }


                            }
                            break;

                            case 512:
                            {
                                // location response
                                ClosureMessage locationMessage = MessageFormatter.INSTANCE.fromJson(response, ClosureMessage.class);
                                LocationResponseProcessor.INSTANCE.processLocationResponse(locationMessage);
                            }
                            break;
                            case 263: {
                                // ping ack
                                TextHelper.logDebugPair("Ping Ack:", response, "ResponseProcessor");
                                // Stores the arrival time in epoch milliseconds on
                                // ConnectionManager, and nothing else is done with a ping ack
                                // here.
                                ConnectionManager.INSTANCE.setLastPingAckTime(System.currentTimeMillis());

                            }
                            break;

                            case 768:{
                                // widget attribute update
                                TextHelper.logDebugPair("WIDGET: ", response, "ResponseProcessor");
                                try {
                                    JSONObject responseJson = new JSONObject(response);
                                    // attr_chat_window holds JSON inside a string value, so it is
                                    // read with getString and parsed a second time, and only that
                                    // inner object is mapped. For example,
                                    // {"type":768,"attr_chat_window":"{\"a\":1}"} maps {"a":1}. A
                                    // missing key throws JSONException, which this case's catch
                                    // logs.
                                    responseJson = new JSONObject(responseJson.getString("attr_chat_window"));
                                    WidgetAttributeMessage wdg = MessageFormatter.INSTANCE.fromJson(responseJson.toString(), WidgetAttributeMessage.class);
                                    WidgetInformationProcessor.INSTANCE.processResponse(wdg);
                                    Log.d("ResponseProcessor", "WidgetAttributeMessage: " + wdg.toString());
                                } catch (Exception e) {
                                    Log.d("ResponseProcessor", "WIDGET: " + e);
                                }

                            }
                            break;

                            // Unknown types are ignored, though StateLogger still runs for them.
                            default:
                                break;
                        }
                        // Runs once per message that got through the switch without an escaping
                        // exception.
                        StateLogger.INSTANCE.logCurrentStates();

                    } else if (object instanceof JSONArray) {
                        // The array is parsed again from the raw text.
                        JSONArray responseArray = new JSONArray(json);

                        // Items are handled in array order. An exception in a case without its own
                        // catch skips only that item.
                        for (int i = 0; i < responseArray.length(); i++) {
                            // getJSONObject runs outside the per-item try. An element that is not
                            // an object throws to the outer catch, and the items after it are not
                            // handled.
                            JSONObject jsonObject = responseArray.getJSONObject(i);
                            String response = jsonObject.toString();
                            // StateLogger is skipped for an item whose handling threw.
                            try {
                            if(jsonObject.getInt("type")!=263)
                                Log.e("response", jsonObject.getInt("type") + "  " + jsonObject.toString());
                            // These cases repeat the single-object cases one for one, so a change
                            // to either table has to be made in both places.
                            switch (jsonObject.getInt("type")) {
                                case 16: {
                                    // login response
                                    LoginResponse responseMessage = MessageFormatter.INSTANCE.fromJson(response, LoginResponse.class);

                                    LoginResponseProcessor.INSTANCE.processLoginResponse(responseMessage);
                                    Log.d("ResponseProcessor", "LoginResponseMessage:" + responseMessage.toString());

                                }
                                break;
                                case 18: {
                                    // text message
                                    BodyMessage chatResponseMessage = MessageFormatter.INSTANCE.fromJson(response, BodyMessage.class);
                                    // Same body decoding as the single-object type 18 branch.
                                    chatResponseMessage.body= decodeChatMessage(chatResponseMessage.body.toString());
                                    ChatMessageProcessor.INSTANCE.processChatMessage(context, chatResponseMessage,response.toString());

                                }
                                break;
                                case 1919:
                                case 117: {
                                    // file message
                                    BodyMessage uploadResponseMessage = MessageFormatter.INSTANCE.fromJson(response, BodyMessage.class);
                                    ChatMessageProcessor.INSTANCE.processChatMessage(context,uploadResponseMessage,response.toString());

                                }
                                break;

                                case 256: {
                                    //WebRTC Specific Response Messages
                                    try {
                                        Log.d("ResponseProcessor", "CONVERSATION: " + response);
                                        ConversationMessage conversationResponseMessage = MessageFormatter.INSTANCE.fromJson(response, ConversationMessage.class);

                                        WebRTCHandler.INSTANCE.processConversationMessage(conversationResponseMessage);

                                    } catch (Exception e) {
                                        Log.d("ResponseProcessor", "Error to parse conversation message: "+response);
                                        Log.d("ResponseProcessor", "Error to parse conversation message: "+e.toString());
                                    }

                                }
                                break;

                                case 21: {
                                    // IQ
                                    IQProcessor.INSTANCE.processIQ(jsonObject);
                                }
                                break;

                                case 118: {
                                    // typing notification
                                    StatusMessage statusMessage = MessageFormatter.INSTANCE.fromJson(response, StatusMessage.class);
                                    TypingNotificationProcessor.INSTANCE.processTypingNotification(statusMessage);

                                }
                                break;
                                case 3048: {
                                    // department list
                                    try {
                                        Log.d("ResponseProcessor", "dept. list message: " + response);
                                        JSONObject responseJson = new JSONObject(response);
                                        DepartmentListMessage deptlist = MessageFormatter.INSTANCE.fromJson(responseJson.toString(), DepartmentListMessage.class);
                                        DepartmentInfoProcessor.INSTANCE.processResponse(deptlist);
                                    } catch (Exception e) {
                                        Log.d("ResponseProcessor", "DEPT_LIST: " + e);
                                    }


                                }
                                break;
                                case 3049: {
                                    // department status
                                    try {
                                        Log.d("ResponseProcessor", "dept. status message: " + response);
                                        JSONObject responseJson = new JSONObject(response);
                                        DepartmentStatusMessage deptStatus = MessageFormatter.INSTANCE.fromJson(responseJson.toString(), DepartmentStatusMessage.class);
                                        DepartmentInfoProcessor.INSTANCE.processResponse(deptStatus);
                                    } catch (Exception e) {
                                        Log.d("ResponseProcessor", "DEPT_LIST: " + e);
                                    }


                                }
                                break;

                                case 512:
                                {
                                    // location response
                                    ClosureMessage locationMessage = MessageFormatter.INSTANCE.fromJson(response, ClosureMessage.class);
                                    LocationResponseProcessor.INSTANCE.processLocationResponse(locationMessage);
                                }
                                break;
                                case 263: {
                                    // ping ack
                                    TextHelper.logDebugPair("Ping Ack:", response, "ResponseProcessor");
                                    ConnectionManager.INSTANCE.setLastPingAckTime(System.currentTimeMillis());
                                    // Here break sits inside the block, which has the same effect
                                    // as the break after the block in the single-object path.
                                    break;

                                }

                                case 768:{
                                    // widget attribute update
                                    TextHelper.logDebugPair("WIDGET: ", response, "ResponseProcessor");
                                    try {
                                        JSONObject responseJson = new JSONObject(response);
                                        responseJson = new JSONObject(responseJson.getString("attr_chat_window"));
                                        WidgetAttributeMessage wdg = MessageFormatter.INSTANCE.fromJson(responseJson.toString(), WidgetAttributeMessage.class);
                                        WidgetInformationProcessor.INSTANCE.processResponse(wdg);
                                        Log.d("ResponseProcessor", "WidgetAttributeMessage: " + wdg.toString());
                                    } catch (Exception e) {
                                        Log.d("ResponseProcessor", "WIDGET: " + e);
                                    }

                                }
                                break;

                                default:
                                    break;
                            }
                            // Runs per item, so an array of n handled items logs the states n
                            // times.
                            StateLogger.INSTANCE.logCurrentStates();
                            } catch (Exception e) {
                                Log.d("ResponseProcessor", TextHelper.newBuilderWithString("Error to process message socket connection: ").append(e.toString()).toString());
                            }

                        }
                    }
                } catch (Exception e) {
                    // Catches parse failures of the whole payload, exceptions escaping the
                    // single-object cases, and a non-object array element. Each is logged at debug
                    // level and the task ends.
                    Log.d("ResponseProcessor", TextHelper.newBuilderWithString("Error to process message socket connection: ").append(e.toString()).toString());
                }
                // The task's result is not used, and null is returned on every path.
                return null;
            }
        }.execute();


    }
    /**
     * Returns the text unchanged. It is the one point both type 18 branches pass the body through
     * before display.
     */
    public String decodeChatMessage(String message){
        return message;
    }

}
