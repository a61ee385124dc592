/*
 * Empty view model that adds nothing to BaseViewModel.
 */
package com.branezo.module.mine.invite

import com.branezo.base.BaseViewModel

class InviteViewModel: BaseViewModel(){
}
