#!/bin/sh
# Stand-in for the error mail's SMTP server (mail.server=localhost in systemConfig.properties), for
# running by hand: serves SMTP on 127.0.0.1 port 25 with Debian's aiosmtpd (python3-aiosmtpd) and
# saves each mail it takes in a maildir folder, by default stubs/mail (new mails in stubs/mail/new).
# Run it as root, as port 25 asks; stop it with Ctrl-C.
exec /usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:25 -c aiosmtpd.handlers.Mailbox "${1:-$(dirname "$0")/mail}"
