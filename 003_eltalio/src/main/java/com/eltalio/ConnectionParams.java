package com.eltalio;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Host ("address/database"), user and password of a database connection, given directly or read
 * from a properties file with the keys CONFIG_DEFAULT_HOST, CONFIG_DEFAULT_USER and
 * CONFIG_DEFAULT_PASS.
 */
public class ConnectionParams {

    String host;
    String user;
    String pass;
    private IOException initilizeErrCause; // why the file did not load, null when it did

    public ConnectionParams(String file) {
        Properties property = new Properties();
        try (FileInputStream fis = new FileInputStream(file)) {
            property.load(fis);
            host = property.getProperty("CONFIG_DEFAULT_HOST");
            user = property.getProperty("CONFIG_DEFAULT_USER");
            pass = property.getProperty("CONFIG_DEFAULT_PASS");
        } catch (IOException ex) {
            initilizeErrCause = ex;
        }
    }

    public ConnectionParams(String host, String user, String pass) {
        this.host = host;
        this.user = user;
        this.pass = pass;
    }

    public boolean initilized() {
        return initilizeErrCause == null;
    }

    public IOException getInitilizeErrCause() {
        return initilizeErrCause;
    }
}
