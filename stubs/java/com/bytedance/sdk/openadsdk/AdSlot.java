/* Stand-in for the Pangle (bytedance openadsdk) splash ad SDK in this project: ad request parameters. */
package com.bytedance.sdk.openadsdk;

/**
 * Nothing set here can be read back: the SDK's AdSlot has getters such as getCodeId, and this stub
 * has none.
 */
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
