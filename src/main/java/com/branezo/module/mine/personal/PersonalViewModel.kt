/*
 * Inherits all behaviour from SelfViewModel and adds no members of its own.
 */
package com.branezo.module.mine.personal

import com.branezo.module.mine.SelfViewModel

class PersonalViewModel : SelfViewModel() {
}
