/*
 * Empty BaseFragment subclass that adds no members of its own.
 */
package com.branezo.module.hotel.search;

import com.branezo.base.BaseFragment;

public class SearchFragment extends BaseFragment {
}
