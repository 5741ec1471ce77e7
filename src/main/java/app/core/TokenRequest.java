/*
 * Builds a request to "api/v1/tokens". The device, app and user details taken from a DeviceState
 * at construction are added as JSON to the base parameters, and the push token is added only when
 * it is non-empty.
 */
package app.core;

import java.util.Map;

public final class TokenRequest extends BaseRequest<Void> {

    public final DeviceInfo  deviceInfo;
    public final AppInfo     appInfo;
    public final UserProfile userInfo;
    public final String      pushToken;

    public TokenRequest(final DeviceState deviceState, final String pushToken) {

        super();

        this.deviceInfo = deviceState.deviceInfo;
        this.appInfo    = deviceState.appInfo;
        this.userInfo   = deviceState.userProfile;

        this.pushToken  = pushToken;
    }

    @Override
    public Map<String, Object> getParams() {

        // The map from the base class is added to and returned, so it must accept puts.
        Map<String, Object> baseParams = super.getParams();
        baseParams.put("info",  new JsonWrapper(JsonMapper.deviceToJson(deviceInfo)));
        baseParams.put("app",   new JsonWrapper(JsonMapper.appToJson(appInfo)));
        baseParams.put("user",  new JsonWrapper(JsonMapper.userToJson(userInfo, null)));
        // An empty push token leaves "push_token" out of the parameters rather than sending an
        // empty value.
        if (!StringUtils.isEmpty(pushToken)) {

            baseParams.put("push_token", pushToken);
        }

        return baseParams;
    }

    @Override
    public String getPath() {

        return "api/v1/tokens";
    }
}
