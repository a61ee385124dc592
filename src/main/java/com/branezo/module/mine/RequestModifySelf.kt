package com.branezo.module.mine

import com.branezo.common.dao.account.User
import com.branezo.network.entity.BaseRequest
import java.util.Date

class RequestModifySelf(
        /** 登录账号，即手机号 */
        var LoginName: String = "",
        /** 用户昵称 */
        var NickName: String? = null,
        /**真实姓名 */
        var RealName: String? = null,
        /** 性别 */
        var Gender: Int? = 0,
        /** 生日 */
        var Birthday: Date? = null,
        /** 邮箱 */
        var Email: String? = null,
        /** QQ号 */
        var QQ: String? = null,
        /** 头像图片路径，相对目录，完整路径需要+主域 */
        var AvatarPicPath: String? = null,
        /** 备注 */
        var Remark: String? = null
) : BaseRequest() {

    companion object {
        /** 从用户信息对象Self复写修改Self用户信息的参数对象 */
        fun fromSelf(self: User): RequestModifySelf {
            // Starts from defaults and copies every field from the user, so callers change only
            // the edited fields and the rest are sent with their current values.
            return with(RequestModifySelf()) {
                this.LoginName = self.LoginName
                this.NickName = self.NickName
                this.RealName = self.RealName
                this.Gender = self.Gender
                this.Birthday = self.Birthday
                this.Email = self.Email
                this.QQ = self.QQ
                this.AvatarPicPath = self.AvatarPicPath
                this.Remark = self.Remark
                // with returns its last expression, so this makes the filled request the return
                // value.
                this
            }
        }
    }

}
