// Stand-in for the CC component router's IComponent (com.billy.cc.core.component, not served by Maven Central).
package com.billy.cc.core.component;

/** A component answers calls by action name; see {@link CC} for the meaning of onCall's return value. */
public interface IComponent {
    String getName();

    /** @return true when the result will be sent later with CC.sendCCResult, false when it was already sent. */
    boolean onCall(CC cc);
}
