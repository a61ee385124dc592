/*
 * Holds the body of a request to change the user's own profile. Every field has a default, so an
 * empty instance can be built first and then filled. fromSelf copies each profile field from a
 * User onto a fresh instance, so a caller can change only the fields it needs and send the rest as
 * they already were.
 */
package com.branezo.module.mine

import com.branezo.common.dao.account.User
import com.branezo.network.entity.BaseRequest
import java.util.Date

class RequestModifySelf(
        /** 登录账号，即手机号 */
        var LoginName: String = "",
        /** 用户昵称 */
        var nickName: String? = null,
        /**真实姓名 */
        var realName: String? = null,
        /** 性别 */
        var gender: Int? = 0,
        /** 生日 */
        var birthday: Date? = null,
        /** 邮箱 */
        var Email: String? = null,
        /** QQ号 */
        var QQ: String? = null,
        /** 头像图片路径，相对目录，完整路径需要+主域 */
        var avatarPicPath: String? = null,
        /** 备注 */
        var Remark: String? = null
) : BaseRequest() {

    companion object {
        /** 从用户信息对象Self复写修改Self用户信息的参数对象 */
        fun fromSelf(self: User): RequestModifySelf {
            // with returns its last expression, so the trailing this hands back the filled
            // instance rather than Unit.
            return with(RequestModifySelf()) {
                this.LoginName = self.LoginName
                this.nickName = self.NickName
                this.realName = self.RealName
                // The constructor default of 0 applies only to direct construction; here gender
                // takes whatever the User holds.
                this.gender = self.Gender
                this.birthday = self.Birthday
                this.Email = self.Email
                this.QQ = self.QQ
                this.avatarPicPath = self.AvatarPicPath
                this.Remark = self.Remark
                this
            }
        }
    }

}
