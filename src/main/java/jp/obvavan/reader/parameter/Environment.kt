/*
 * Names the server environments, each with a lowercase string value; Parameters starts at
 * Production.
 */
package jp.obvavan.reader.parameter

enum class Environment (val value: String) {
    Production("production"),
    Staging("staging"),
    Sandbox("sandbox"),
    Local("local")
}
