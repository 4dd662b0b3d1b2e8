/* Stand-in for the Weex SDK init options (renderer not available here). */
package org.apache.weex;

import org.apache.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {
    /**
     * No getter reads the adapter back, where the Weex class has getImgAdapter().
     */
    private final IWXImgLoaderAdapter mImgAdapter;

    private InitConfig(IWXImgLoaderAdapter imgAdapter) {
        mImgAdapter = imgAdapter;
    }

    public static class Builder {
        private IWXImgLoaderAdapter mImgAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            mImgAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(mImgAdapter);
        }
    }
}
