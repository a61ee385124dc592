// Stand-in for the CC component router's IComponentCallback (com.billy.cc.core.component, not served by Maven Central).
package com.billy.cc.core.component;

public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
