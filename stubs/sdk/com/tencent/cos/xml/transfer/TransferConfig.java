// Stand-in for the COS SDK (com.tencent.cos.xml.transfer): transfers move in slices of the upload slice size.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    final long sliceSize;

    private TransferConfig(long sliceSize) {
        this.sliceSize = sliceSize;
    }

    public static class Builder {
        private long sliceSize = 1024 * 1024L;

        /**
         * These three setters ignore their size here, while the COS SDK's builder keeps each one.
         */
        public Builder setDividsionForCopy(long size) {
            return this;
        }

        public Builder setSliceSizeForCopy(long size) {
            return this;
        }

        public Builder setDivisionForUpload(long size) {
            return this;
        }

        public Builder setSliceSizeForUpload(long size) {
            sliceSize = size;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(sliceSize);
        }
    }
}
