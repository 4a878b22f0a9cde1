// Stand-in for the unserved pull-to-refresh library com.chanven.lib:cptr: called when the list asks for its next page.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
