// Stand-in for OneAPM agent: marker interface of instrumented classes (empty).
package com.blueware.agent.android.api.v2;

public interface TraceFieldInterface {
}
