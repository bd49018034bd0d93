package router;

import app.bridge.ExpressionParser;

/**
 * Holds the app's ExpressionParser for code that cannot import the app module; null until the
 * application registers one.
 */
public class ServiceProvider {

    private static ExpressionParser parser;

    public static void register(ExpressionParser expressionParser) {
        parser = expressionParser;
    }

    public static ExpressionParser getParser() {
        return parser;
    }
}
