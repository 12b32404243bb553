// Stands in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout: the type of the layout
// handed to its listeners (SmartRefreshLayout implements it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
