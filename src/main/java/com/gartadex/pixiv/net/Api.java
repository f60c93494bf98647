/*
 * Wraps each server endpoint in one method that builds its form parameters and posts them through
 * LibApi. Each method names the reply class Gson parses into. The base address is read once, when
 * the Api is constructed.
 */
package com.gartadex.pixiv.net;

import android.content.Context;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.net.LibApi;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.beans.MineDataBean;
import com.gartadex.pixiv.beans.PlayDetailBean;
import com.gartadex.pixiv.beans.SwitchBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's server calls. The server address is the "url" setting of the "server" store, and
 * R.string.server_url while that is unset.
 */
public class Api extends LibApi {

    public Api(Context context) {
        // The address is read only here, so a later change to the "url" setting reaches only Api
        // objects created after that change. LibApi adds a trailing "/" when the address lacks
        // one.
        super(context, context.getSharedPreferences("server", Context.MODE_PRIVATE)
                .getString("url", context.getString(R.string.server_url)));
    }

    public void bgSwitch(IBaseRequestImp<SwitchBean> callback) {
        // An empty map produces a form body with no fields, because it holds no File value.
        post("app/bgSwitch", new HashMap<>(), SwitchBean.class, callback);
    }

    public void mineData(IBaseRequestImp<MineDataBean> callback) {
        post("user/mineData", new HashMap<>(), MineDataBean.class, callback);
    }

    public void editMineData(Map<String, Object> params, IBaseRequestImp<BaseBack> callback) {
        // The caller's map is posted as it is. Any File value in it turns the request into a
        // multipart upload.
        post("user/editMineData", params, BaseBack.class, callback);
    }

    public void sendCode(String phone, int type, IBaseRequestImp<BaseBack> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // type is stored as an Integer and sent as its String.valueOf text. For example, 2 is sent
        // as "2".
        params.put("type", type);
        post("user/sendCode", params, BaseBack.class, callback);
    }

    public void toRegister(String phone, String code, String password, IBaseRequestImp<BaseBack> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        post("user/register", params, BaseBack.class, callback);
    }

    public void playDetail(String id, IBaseRequestImp<PlayDetailBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The reply is parsed into a PlayDetailBean. Its materials list is null when the reply
        // carries none.
        post("play/detail", params, PlayDetailBean.class, callback);
    }
}
