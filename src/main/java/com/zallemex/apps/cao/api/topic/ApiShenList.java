/*
 * Topic list request that reuses ApiTopicList's parameters and parsing and only swaps the path to
 * shenListPath; both constructors forward their arguments unchanged.
 */
package com.zallemex.apps.cao.api.topic;

import java.io.Serializable;

public class ApiShenList extends ApiTopicList implements Serializable {

    private static final long serialVersionUID = -3734616655024262190L;

    public ApiShenList(int page, int cnt, long first) {
        super(page, cnt, first);
    }

    public ApiShenList(String sort, String self, int page, int cnt, long first) {
        super(sort, self, page, cnt, first);
    }

    @Override
    protected String getPath() {
        return shenListPath;
    }

}
