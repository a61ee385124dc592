/*
 * Screen states that toFragment can switch to, starting at Begin.
 */
package com.branezo.module.information.person.fragment

enum class ShowWhatFragment{Begin,Add,Modify,AddToBegin,ModifyToBegin}
