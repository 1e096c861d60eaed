/*
 * Builds an absolute URL by prefixing a relative one with the base address that the cached
 * pull-config holds for the given UrlFlag type.
 */
package com.soltera.smartschool.student.http;

import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.config.PullConfigContext;

public class ReplaceUrlUtils {

    public static String getUrl(int type, String url) {
        // 拉取配置数据
        PullConfigDataBean pullCongfigDataBean = PullConfigContext.getPullConfigDataBean();

        // Without a cached config the url is returned unchanged; with one, an unknown type yields
        // an empty string. Example: APP_FLAG with app_interface "B" and url "/x" gives "B/x".
        // YJF_FLAG uses yjf_front_api here, not yjf_api as in DataLoader.resetUrl.
        if (pullCongfigDataBean != null) {

            if (type == UrlFlag.YJF_FLAG) {
                url = pullCongfigDataBean.yjf_front_api + url;
            }
            else if (type == UrlFlag.APP_FLAG) {
                url = pullCongfigDataBean.app_interface + url;
            }
            else if (type == UrlFlag.BLACK_FLAG) {
                url = pullCongfigDataBean.black_url + url;
            }
            else if (type == UrlFlag.SSO_FLAG) {
                url = pullCongfigDataBean.sso_api + url;
            }
            else {
                url = "";
            }
        }
        return url;
    }

}
