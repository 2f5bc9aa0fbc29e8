package http;

/** Base of the app's HTTP clients. */
public class BaseClient {
}
