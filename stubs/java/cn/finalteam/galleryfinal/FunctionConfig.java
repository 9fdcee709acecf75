// Stand-in for GalleryFinal's FunctionConfig (library not obtainable): the picker options callers set
// (how many photos a multi-pick may hand back).
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    final int mutiSelectMaxSize;

    FunctionConfig(int mutiSelectMaxSize) {
        this.mutiSelectMaxSize = mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 9;

        public Builder setMutiSelectMaxSize(int max) {
            mutiSelectMaxSize = max;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(mutiSelectMaxSize);
        }
    }
}
