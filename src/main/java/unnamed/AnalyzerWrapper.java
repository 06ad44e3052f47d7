package unnamed;

/** An analyzer that hands each image on; kind 25 wraps the camera's frame analyzer. */
public final class AnalyzerWrapper implements ImageAnalysis.Analyzer {
    private final int kind;
    private final ImageAnalysis.Analyzer analyzer;

    public AnalyzerWrapper(int kind, ImageAnalysis.Analyzer analyzer) {
        this.kind = kind;
        this.analyzer = analyzer;
    }

    @Override
    public void analyze(ImageProxy image) {
        analyzer.analyze(image);
    }
}
