package services;

/** Play services are not on this device. */
public class ServicesUnavailableException extends Exception {
}
